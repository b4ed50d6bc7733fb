package com.calverex.stencil.utils;

import android.content.Context;
import android.content.SharedPreferences;

/** A named preference store of the app. */
public class SecuritySharePreferencesUtil {
    private final SharedPreferences preferences;

    public SecuritySharePreferencesUtil(Context context, String name) {
        preferences = context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    /** Stores a boolean under the key. */
    public void putBoolean(String key, boolean value) {
        preferences.edit().putBoolean(key, value).apply();
    }
}
