package com.syteno.stencil.utils;

import android.content.Context;

/** The app's log upload, set up once with the application context. */
public class LogUpLoadUtils {
    private static LogUpLoadUtils sInstance;
    public static synchronized LogUpLoadUtils getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new LogUpLoadUtils();
        }
        return sInstance;
    }
}
