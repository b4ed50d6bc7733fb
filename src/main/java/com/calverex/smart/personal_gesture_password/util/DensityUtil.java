/*
 * Passes the screen width query for a context straight to ResourceUtils.getScreenWidth.
 */
package com.calverex.smart.personal_gesture_password.util;

import android.content.Context;

import unnamed.ResourceUtils;

public class DensityUtil {
    public static int getScreenWidth(Context context) {
        return ResourceUtils.getScreenWidth(context);
    }
}
