/*
 * Checks a single runtime permission and requests it when missing. The boolean result only says
 * whether the permission is already held.
 */
package com.syteno.stencil.utils;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

/** Runtime permissions: true when held, else asks for it (the answer comes to onRequestPermissionsResult). */
public class CheckPermissionUtils {
    private final Activity activity;

    public CheckPermissionUtils(Activity activity) {
        this.activity = activity;
    }

    /**
     * Delegates to the static form with the activity given at construction.
     */
    public boolean checkSinglePermission(String permission, int requestCode) {
        return requestPermission(activity, permission, requestCode);
    }

    public static boolean requestPermission(Activity activity, String permission, int requestCode) {
        if (ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED) {
            return true;
        }
        // Non-blocking: the user's answer arrives later at the activity's
        // onRequestPermissionsResult, carrying this requestCode. The false return means "not yet
        // held", not "denied".
        ActivityCompat.requestPermissions(activity, new String[]{permission}, requestCode);
        return false;
    }
}
