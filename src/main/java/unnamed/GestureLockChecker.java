package unnamed;

import android.app.Activity;
import android.content.Context;

/** The home screen's gesture lock: the check screen when the user has turned the lock on. */
public class GestureLockChecker {
    public void init(Context context) {
    }

    /** Asks for the pattern when the lock is on; the answer comes to onActivityResult(requestCode). */
    public void startCheck(Activity activity, int requestCode) {
        if (GesturePasswordManager.isGestureEnabled() && GesturePasswordManager.isGesturePasswordSet()) {
            GesturePasswordManager.checkGesturePassword(activity, requestCode);
        }
    }
}
