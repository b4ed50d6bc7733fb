package com.tuya.smart.android.base.utils;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/** Stand-in for the device/cloud SDK's preference helper. */
public class PreferencesUtil {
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
