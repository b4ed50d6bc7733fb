package com.calverex.smart.android.common.utils;

import android.util.Log;

/** Stand-in for the newer SDK's log helper: writes to the platform log. */
public class L {
    public static void d(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void i(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }
}
