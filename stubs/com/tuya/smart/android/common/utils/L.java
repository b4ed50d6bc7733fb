package com.tuya.smart.android.common.utils;

import android.util.Log;

/** Stand-in for the device/cloud SDK's log helper: writes to the platform log. */
public class L {
    public static void d(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void i(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }

    public static void w(String tag, String msg) {
        Log.w(tag, String.valueOf(msg));
    }

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }

    /** The SDK also kept these lines in a local log file; here they go to the platform log. */
    public static void logInLocal(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }

    public static void logInLocal(String msg) {
        Log.i("L", String.valueOf(msg));
    }
}
