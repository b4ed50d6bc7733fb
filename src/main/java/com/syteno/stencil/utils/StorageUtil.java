package com.syteno.stencil.utils;

import android.os.Environment;

import java.io.File;

/** Where the phone keeps its camera's videos. */
public class StorageUtil {
    public static String getSystemVedioPath() {
        File dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "Camera");
        dir.mkdirs();
        return dir.getAbsolutePath() + File.separator;
    }
}
