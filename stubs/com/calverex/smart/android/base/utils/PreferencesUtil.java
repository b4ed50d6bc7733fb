package com.calverex.smart.android.base.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.calverex.smart.sdk.ThingSdk;

/** Stand-in for the newer SDK facade's preference helper: the app's settings kept by the SDK. */
public class PreferencesUtil {
    private static SharedPreferences store() {
        return ThingSdk.getApplication().getSharedPreferences("thing_sdk_preferences", Context.MODE_PRIVATE);
    }

    public static void set(String key, boolean value) {
        store().edit().putBoolean(key, value).apply();
    }

    public static void set(String key, int value) {
        store().edit().putInt(key, value).apply();
    }

    public static boolean getBoolean(String key, boolean defaultValue) {
        return store().getBoolean(key, defaultValue);
    }
}
