package com.calverex.smart.google.comment.util;

import android.content.Context;
import android.content.pm.PackageManager;

import unnamed.AppConfigManager;

/** What the rating prompt depends on: the app's config, the store app on the phone, the app's version. */
public class GoogleCommentHelper {
    /** The store app that shows the in-app review. */
    public static final String STORE_PACKAGE = "com.android.vending";

    public static boolean isGoogleCommentEnabled() {
        return AppConfigManager.getInstance().getConfig().isGoogleCommentEnabled();
    }

    public static boolean isPilotTestEnabled() {
        return AppConfigManager.getInstance().getConfig().isGoogleCommentPilot();
    }

    public static boolean isPresent(Context context) {
        try {
            context.getPackageManager().getPackageInfo(STORE_PACKAGE, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public static int getVersionCode(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }
}
