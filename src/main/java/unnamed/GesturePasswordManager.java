package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.syteno.stencil.utils.PreferencesUtil;
import com.tuya.smart.personal.base.gesturePassword.activity.GesturePasswordActivity;

/**
 * The signed-in user's gesture lock: whether it is on, the pattern (its cell digits), and the
 * check screen that asks for it.
 */
public class GesturePasswordManager {
    static final String KEY_PASSWORD = "gesture_password";

    public static boolean isGestureEnabled() {
        return PreferencesUtil.getBoolean(PreferencesUtil.SETTING_SET_PASSWORD);
    }

    public static boolean isGesturePasswordSet() {
        return !TextUtils.isEmpty(PreferencesUtil.getString(KEY_PASSWORD));
    }

    /** A new pattern; the lock is on from now. */
    public static void setGesturePassword(String password) {
        PreferencesUtil.set(KEY_PASSWORD, password);
        PreferencesUtil.set(PreferencesUtil.SETTING_SET_PASSWORD, true);
    }

    public static void setGestureEnabled(boolean enabled) {
        PreferencesUtil.set(PreferencesUtil.SETTING_SET_PASSWORD, enabled);
    }

    public static boolean checkPassword(String password) {
        return !TextUtils.isEmpty(password) && password.equals(PreferencesUtil.getString(KEY_PASSWORD));
    }

    /** The check screen; its result (RESULT_OK when passed) comes back under requestId. */
    public static void checkGesturePassword(Context context, int requestId) {
        Intent intent = new Intent(context, GesturePasswordActivity.class)
                .putExtra(GesturePasswordActivity.EXTRA_MODE, GesturePasswordActivity.MODE_CHECK);
        ((Activity) context).startActivityForResult(intent, requestId);
    }
}
