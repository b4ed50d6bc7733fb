package com.tuya.smart.android.common.utils;

import java.util.regex.Pattern;

/** Stand-in for the device/cloud SDK's input checks. */
public class ValidatorUtil {
    private static final Pattern EMAIL = Pattern.compile("^[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+$");

    public static boolean isEmail(String text) {
        return text != null && EMAIL.matcher(text).matches();
    }
}
