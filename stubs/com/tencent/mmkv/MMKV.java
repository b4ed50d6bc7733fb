package com.tencent.mmkv;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Map;
import java.util.Set;

/**
 * Stand-in for MMKV, whose native library does not load on the JVM. Each store is a platform
 * SharedPreferences file named after its id; like MMKV, every put and remove is written at once,
 * without commit() or apply().
 */
public class MMKV implements SharedPreferences, SharedPreferences.Editor {
    private static Context appContext;

    private final SharedPreferences file;

    private MMKV(SharedPreferences file) {
        this.file = file;
    }

    public static String initialize(Context context) {
        appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        return appContext.getFilesDir().getAbsolutePath() + "/mmkv";
    }

    /** The crypt key is accepted and not applied: the stand-in keeps plain files. */
    public static synchronized MMKV mmkvWithID(String mmapID, int mode, String cryptKey) {
        if (appContext == null) {
            throw new IllegalStateException("You should Call MMKV.initialize() first.");
        }
        // The mode is ignored: each store is a private SharedPreferences file, so multi-process
        // mode does not share changes between processes as real MMKV does.
        return new MMKV(appContext.getSharedPreferences("mmkv_" + mmapID, Context.MODE_PRIVATE));
    }

    public int importFromSharedPreferences(SharedPreferences preferences) {
        Map<String, ?> all = preferences.getAll();
        SharedPreferences.Editor editor = file.edit();
        for (Map.Entry<String, ?> e : all.entrySet()) {
            Object v = e.getValue();
            if (v instanceof String) editor.putString(e.getKey(), (String) v);
            else if (v instanceof Boolean) editor.putBoolean(e.getKey(), (Boolean) v);
            else if (v instanceof Integer) editor.putInt(e.getKey(), (Integer) v);
            else if (v instanceof Long) editor.putLong(e.getKey(), (Long) v);
            else if (v instanceof Float) editor.putFloat(e.getKey(), (Float) v);
            else if (v instanceof Set) editor.putStringSet(e.getKey(), castSet(v));
        }
        editor.commit();
        return all.size();
    }

    @SuppressWarnings("unchecked")
    private static Set<String> castSet(Object v) {
        return (Set<String>) v;
    }

    // SharedPreferences
    @Override public Map<String, ?> getAll() { return file.getAll(); }
    @Override public String getString(String key, String defValue) { return file.getString(key, defValue); }
    @Override public Set<String> getStringSet(String key, Set<String> defValues) { return file.getStringSet(key, defValues); }
    @Override public int getInt(String key, int defValue) { return file.getInt(key, defValue); }
    @Override public long getLong(String key, long defValue) { return file.getLong(key, defValue); }
    @Override public float getFloat(String key, float defValue) { return file.getFloat(key, defValue); }
    @Override public boolean getBoolean(String key, boolean defValue) { return file.getBoolean(key, defValue); }
    @Override public boolean contains(String key) { return file.contains(key); }
    @Override public Editor edit() { return this; }
    /**
     * Forwards to the backing file, where real MMKV throws UnsupportedOperationException for
     * listeners.
     */
    @Override public void registerOnSharedPreferenceChangeListener(OnSharedPreferenceChangeListener l) { file.registerOnSharedPreferenceChangeListener(l); }
    @Override public void unregisterOnSharedPreferenceChangeListener(OnSharedPreferenceChangeListener l) { file.unregisterOnSharedPreferenceChangeListener(l); }

    // Editor: every change is written at once
    @Override public Editor putString(String key, String value) { file.edit().putString(key, value).commit(); return this; }
    @Override public Editor putStringSet(String key, Set<String> values) { file.edit().putStringSet(key, values).commit(); return this; }
    @Override public Editor putInt(String key, int value) { file.edit().putInt(key, value).commit(); return this; }
    @Override public Editor putLong(String key, long value) { file.edit().putLong(key, value).commit(); return this; }
    @Override public Editor putFloat(String key, float value) { file.edit().putFloat(key, value).commit(); return this; }
    @Override public Editor putBoolean(String key, boolean value) { file.edit().putBoolean(key, value).commit(); return this; }
    @Override public Editor remove(String key) { file.edit().remove(key).commit(); return this; }
    @Override public Editor clear() { file.edit().clear().commit(); return this; }
    @Override public boolean commit() { return true; }
    @Override public void apply() { }
}
