/*
 * Static accessors over one MMKV store shared by the whole app. Every call reopens the store
 * through store(), so none of them holds state.
 */
package com.syteno.stencil.utils;

import android.content.SharedPreferences;

import com.tencent.mmkv.MMKV;
import com.tuya.smart.android.base.TuyaSmartSdk;

/** The app-wide preferences: one store under PreferencesUtil's global key, whoever is signed in. */
public class PreferencesGlobalUtil {
    /**
     * Initializes MMKV with the SDK's application and opens the store under GLOBAL_KEY. The third
     * argument comes from PreferencesUtil.
     */
    private static SharedPreferences store() {
        MMKV.initialize(TuyaSmartSdk.getApplication());
        return MMKV.mmkvWithID(PreferencesUtil.GLOBAL_KEY, 0,
                PreferencesUtil.getGlobalPrefrencesKey(PreferencesUtil.GLOBAL_KEY));
    }

    public static void set(String key, String value) {
        store().edit().putString(key, value);
    }

    public static void set(String key, boolean value) {
        store().edit().putBoolean(key, value);
    }

    public static void setInt(String key, int value) {
        store().edit().putInt(key, value);
    }

    /**
     * Same as set(key, boolean).
     */
    public static void setBoolean(String key, boolean value) {
        set(key, value);
    }

    /**
     * LoginHelper.afterLogin uses this to tell a missing key apart from one stored as false.
     * getBoolean cannot make that distinction.
     */
    public static boolean contains(String key) {
        return store().contains(key);
    }

    /**
     * Missing keys read as false, as 0 from getInt, and as "" from getString.
     */
    public static Boolean getBoolean(String key) {
        return store().getBoolean(key, false);
    }

    public static int getInt(String key) {
        return store().getInt(key, 0);
    }

    public static String getString(String key) {
        return store().getString(key, "");
    }
}
