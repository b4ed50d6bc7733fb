/*
 * Forwards each read and write unchanged to com.syteno.stencil.utils.PreferencesGlobalUtil, so a
 * value stored through one class is read back through the other under the same key.
 */
package com.calverex.stencil.utils;

/** The newer screens' name for the app-wide store: the same store as com.syteno.stencil.utils.PreferencesGlobalUtil. */
public class PreferencesGlobalUtil {
    public static void set(String key, String value) {
        com.syteno.stencil.utils.PreferencesGlobalUtil.set(key, value);
    }

    public static void setInt(String key, int value) {
        com.syteno.stencil.utils.PreferencesGlobalUtil.setInt(key, value);
    }

    public static void setBoolean(String key, boolean value) {
        com.syteno.stencil.utils.PreferencesGlobalUtil.setBoolean(key, value);
    }

    /**
     * Gives whatever the forwarded getter returns for a key that was never set.
     */
    public static int getInt(String key) {
        return com.syteno.stencil.utils.PreferencesGlobalUtil.getInt(key);
    }

    public static boolean getBoolean(String key) {
        return com.syteno.stencil.utils.PreferencesGlobalUtil.getBoolean(key);
    }
}
