package com.tuya.smart.android.base.utils;

import android.content.Context;

import com.tuya.smart.android.base.TuyaSmartSdk;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/** Stand-in for the device/cloud SDK's preference helper and its own settings store. */
public class PreferencesUtil {
    private static final String SDK_PREFERENCES = "tuya_sdk_preferences";

    /** A setting of the SDK's own store, such as "tyrct_is_rn_debug". */
    public static boolean getBoolean(String key, boolean defaultValue) {
        return TuyaSmartSdk.getApplication().getSharedPreferences(SDK_PREFERENCES, Context.MODE_PRIVATE).getBoolean(key, defaultValue);
    }

    /** The crypt key of a store: a digest of its name, so each store has its own stable key. */
    public static String getGlobalPrefrencesKey(String globalPrefrencesKey) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(globalPrefrencesKey.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                sb.append(String.format("%02x", b));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
