package com.syteno.stencil.utils;

import android.os.Environment;

import com.syteno.stencil.app.StencilApp;

import java.io.File;

/** The app's folders and where the phone keeps its camera's videos. */
public class StorageUtil {
    public static String getSystemVedioPath() {
        File dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "Camera");
        dir.mkdirs();
        return dir.getAbsolutePath() + File.separator;
    }

    /** The cache folder that the system may clear, with a trailing separator. */
    public static String getTuyaDeletableCacheDirectory() {
        return StencilApp.context.getCacheDir().getAbsolutePath() + File.separator;
    }
}
