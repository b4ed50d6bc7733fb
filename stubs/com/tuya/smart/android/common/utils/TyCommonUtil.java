package com.tuya.smart.android.common.utils;

import android.content.Context;

import java.util.Locale;
import java.util.TimeZone;

/** Stand-in for the device/cloud SDK's locale helpers. */
public class TyCommonUtil {
    /** The app's language, e.g. "en". */
    public static String getLang(Context context) {
        return context.getResources().getConfiguration().getLocales().get(0).getLanguage();
    }

    /** The offset of the default time zone, e.g. "+08:00". */
    public static String getTimeZone() {
        int minutes = TimeZone.getDefault().getOffset(System.currentTimeMillis()) / 60000;
        return String.format(Locale.US, "%s%02d:%02d", minutes < 0 ? "-" : "+", Math.abs(minutes) / 60, Math.abs(minutes) % 60);
    }
}
