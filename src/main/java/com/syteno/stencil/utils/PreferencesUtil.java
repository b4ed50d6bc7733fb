/*
 * Stores app settings in an MMKV store chosen per logged-in user of the Tuya home SDK, behind
 * static getters and setters in the SharedPreferences style. Every read or write first calls
 * sharedPreferences(), which opens the store or switches it when the user id changes, so values
 * saved under one user are not read under another. migrateSharePreference copies an older per-user
 * SharedPreferences file into the current store once, guarded by a flag kept in that store. The
 * string constants are the keys callers use with these methods.
 */
package com.syteno.stencil.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.tencent.mmkv.MMKV;
import com.tuya.smart.android.base.TuyaSmartSdk;
import com.tuya.smart.android.common.task.TuyaExecutor;
import com.tuya.smart.android.user.bean.User;
import com.tuya.smart.home.sdk.TuyaHomeSdk;

import java.util.HashSet;

@SuppressWarnings("unused")
public class PreferencesUtil {

    private static final String TAG = "PreferencesUtil";

    public final static String CONFIG_ALL = "config_all";

    public final static String TUYA_CACHE_DIRECTORY = "tuya_cache_directory";

    public final static String DEVICE_TYPE_CONFIG_JSON = "device_type_config_json";

    public final static String DEVICE_SHOW_MORE_CONFIG_JSON = "device_show_more_config_json";

    public final static String ADD_DEVICE_HAS_TIP = "add_device_has_tip";

    public final static String SETTING_PUSH_STATUS = "setting_push_status";

    public final static String SERVER_REGION = "server_region";

    public static final String UNIVERSAL_PANEL = "tyrct_universal_panel";

    public static final String UNIVERSAL_PANEL_SUFF = "-pre";

    public static final boolean UNIVERSAL_PANEL_DEFAULT = false;

    public final static String LOGIN_FROM = "login_from";

    public final static int LOGIN_FROM_CELLPHONE = 0;

    public final static int LOGIN_FROM_MAIL = 1;

    public final static int LOGIN_FROM_SOCIAL = 2;

    public static final String FEEDBACK_UPDATE_TIME = "feedback_update_time";

    public static final String AWS_TOKEN = "aws_token";

    public static final String AWS_EXPIRE = "aws_expire";

    public static final String AWS_ACCESS_KEY = "aws_access_key";

    public static final String AWS_SECRET_KEY = "aws_secret_key";

    /**
     * This represents that user has set up the gesture password
     */
    final public static String SETTING_SET_PASSWORD = "setting_set_gesture_password";

    final public static String GESTURE_PASSWORD_TRY_MORE = "gesture_password_try_more";

    /**
     * This represents that user has turned on the photo background that requires a gesture password
     */
    final public static String SETTING_LOOK_PHOTO_NEED_GESTURE_PASSWORD = "setting_gesture_password";

    final public static String SETTING_VOICE_STATE = "setting_voice_state";
    final public static String SETTING_SHAKE_STATE = "setting_shake_state";

    final public static String GESTURE_PASSWORD_TRY_MORE_LOCK = "gesture_password_try_more_lock";

    final public static String GESTURE_PASSWORD_TRY_MORE_TIME = "gesture_password_try_more_lock_time";

    private static final String GLOBAL_USER_KEY = "nuo";

    /**
     * Prefix of the SharedPreferences name
     */
    public static final String GLOBAL_KEY = "preferences_global_key";

    /**
     * The cached store and the uid it was opened for. Both are volatile for the double-checked
     * locking in sharedPreferences().
     */
    private static volatile SharedPreferences preferences = null;
    private static volatile String sUID = "";

    /**
     * Reopens the store when none exists or when the current user's uid differs from sUID. The
     * check repeats inside the lock so that two threads switching at once open it only once. The
     * store id is GLOBAL_KEY plus the uid: uid "abc" gives "preferences_global_keyabc", and no
     * user gives "preferences_global_key". With no logged-in user, an already open store is kept,
     * because the switch needs a non-null user.
     */
    private static SharedPreferences sharedPreferences() {
        User user = TuyaHomeSdk.getUserInstance().getUser();
        if (preferences == null || ( user != null && !sUID.equals(user.getUid()))) {
            synchronized (PreferencesUtil.class) {
                if (preferences == null || ( user != null && !sUID.equals(user.getUid()))) {
                    sUID = user != null ? user.getUid() : "";
                    String GLOBAL_USER_KEY = GLOBAL_KEY + sUID;
                    MMKV.initialize(TuyaSmartSdk.getApplication());
                    // The third argument of mmkvWithID is its crypt key, which the SDK derives
                    // here from the store id.
                    preferences = MMKV.mmkvWithID(GLOBAL_USER_KEY,
                            0, com.tuya.smart.android.base.utils.PreferencesUtil
                                    .getGlobalPrefrencesKey(GLOBAL_USER_KEY));
                }
            }
        }
        return preferences;
    }

    /*
     * Read String type
     */
    public static String getString(String key) {
        return sharedPreferences().getString(key, "");
    }

    /*
     * Read String type
     */
    public static String getString(String key, String def) {
        return sharedPreferences().getString(key, def);
    }

    /*
     * Read Boolean type
     */
    public static Boolean getBoolean(String key) {
        return sharedPreferences().getBoolean(key, false);
    }

    public static Boolean getBoolean(String key, boolean defaultValue) {
        return sharedPreferences().getBoolean(key, defaultValue);
    }

    /*
     * Read Int type
     */
    public static int getInt(String key) {
        return sharedPreferences().getInt(key, 0);
    }

    public static int getInt(String key, int defaultValue) {
        return sharedPreferences().getInt(key, defaultValue);
    }

    /*
     * Read Float type
     */
    public static float getFloat(String key) {
        return sharedPreferences().getFloat(key, 0.0f);
    }

    public static float getFloat(String key, float defaultValue) {
        return sharedPreferences().getFloat(key, defaultValue);
    }

    /*
     * Read Long type
     */
    public static long getLong(String key) {
        return sharedPreferences().getLong(key, 0l);
    }

    public static long getLong(String key, long defaultValue) {
        return sharedPreferences().getLong(key, defaultValue);
    }

    /*
     * Read Set collection
     */
    public static HashSet<String> getStringSet(String key) {
        // The cast assumes the stored set is a HashSet. When the key is absent, a new empty
        // HashSet is returned.
        return (HashSet<String>) sharedPreferences().getStringSet(key, new HashSet<String>());
    }

    /*
     * Save your data
     */
    public static void set(String key, String value) {
        // The editor comes from the MMKV instance, whose put methods write straight into the
        // store, so no commit or apply follows. The other setters and remove work the same way.
        SharedPreferences.Editor editor = sharedPreferences().edit();
        editor.putString(key, value);
    }

    public static void set(String key, boolean value) {
        SharedPreferences.Editor editor = sharedPreferences().edit();
        editor.putBoolean(key, value);
    }

    public static void set(String key, int value) {
        SharedPreferences.Editor editor = sharedPreferences().edit();
        editor.putInt(key, value);
    }

    public static void set(String key, float value) {
        SharedPreferences.Editor editor = sharedPreferences().edit();
        editor.putFloat(key, value);
    }

    public static void set(String key, long value) {
        SharedPreferences.Editor editor = sharedPreferences().edit();
        editor.putLong(key, value);
    }

    public static void set(String key, HashSet<String> value) {
        SharedPreferences.Editor editor = sharedPreferences().edit();
        editor.putStringSet(key, value);
    }

    public static void remove(String key) {
        SharedPreferences.Editor editor = sharedPreferences().edit();
        editor.remove(key);
    }

    /**
     * Runs the import once per store. If the "migate" flag is unset, it hands work to TuyaExecutor
     * that imports the SharedPreferences file named with GLOBAL_KEY plus the uid into the MMKV
     * store, clears that file, then sets the flag so later calls skip the work.
     */
    public static void migrateSharePreference() {
        if (!sharedPreferences().getBoolean("migate", false)) {
            TuyaExecutor.getInstance().excutorCallerRunsPolicy(new Runnable() {
                @Override
                public void run() {
                    String GLOBAL_USER_KEY = GLOBAL_KEY + (TuyaHomeSdk.getUserInstance().getUser() != null ? TuyaHomeSdk.getUserInstance().getUser().getUid() : "");
                    SharedPreferences sp =
                            TuyaSmartSdk.getApplication().getSharedPreferences(
                                    GLOBAL_USER_KEY,
                                    Context.MODE_PRIVATE);
                    ((MMKV) PreferencesUtil.sharedPreferences()).importFromSharedPreferences(sp);
                    sp.edit().clear().apply();
                    PreferencesUtil.sharedPreferences().edit().putBoolean("migate", true);
                }
            });
        }
    }

    /**
     * Delegates to the SDK helper of the same name, which also supplies the store's crypt key
     * above.
     */
    public static String getGlobalPrefrencesKey(String globalPrefrencesKey) {
        return com.tuya.smart.android.base.utils.PreferencesUtil.getGlobalPrefrencesKey(globalPrefrencesKey);
    }
}
