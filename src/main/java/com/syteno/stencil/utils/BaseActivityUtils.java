/*
 * Finishes the given activity, in the same way as ActivityUtils.back(Activity).
 */
package com.syteno.stencil.utils;

import android.app.Activity;

/** Leaves a screen. */
public class BaseActivityUtils {
    public static void back(Activity activity) {
        activity.finish();
    }
}
