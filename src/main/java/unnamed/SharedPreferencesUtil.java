/*
 * Reads and writes string values in one SharedPreferences file named at construction. getString
 * and putString only forward to get and put.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

/** Strings kept in the named SharedPreferences file. */
public class SharedPreferencesUtil {
    private final SharedPreferences mPreferences;

    public SharedPreferencesUtil(Context context, String name) {
        // MODE_PRIVATE keeps the file to this app's user id.
        mPreferences = context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public String get(String key, String defaultValue) {
        // defaultValue is returned when the key is absent.
        return mPreferences.getString(key, defaultValue);
    }

    public void put(String key, String value) {
        // apply updates the in-memory values at once and writes to disk in the background, with no
        // result reported.
        mPreferences.edit().putString(key, value).apply();
    }

    /** The same as get. */
    public String getString(String key, String defaultValue) {
        return get(key, defaultValue);
    }

    /** The same as put. */
    public void putString(String key, String value) {
        put(key, value);
    }
}
