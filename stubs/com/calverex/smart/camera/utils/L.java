package com.calverex.smart.camera.utils;

/** Stand-in for the camera SDK's log helper: the SDK's log. */
public class L {
    public static void d(String tag, String msg) {
        com.calverex.smart.android.common.utils.L.d(tag, msg);
    }
}
