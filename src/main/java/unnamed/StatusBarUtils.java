/*
 * Sets the status bar's colour or translucency on an activity's window and reads the status bar
 * height from the platform dimension. Beside these sit helpers that restart the app, check a URL
 * and format strings.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.URLUtil;

/** Status bar colour and height, plus the small app helpers kept beside them. */
public class StatusBarUtils {

    public static void setStatusBarColor(Activity activity, int color) {
        // Below API 21 the call does nothing.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = activity.getWindow();
            // The window has to draw the system bar backgrounds itself for setStatusBarColor to
            // show.
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(color);
        }
    }

    /** Lets the content draw under the status bar (true) or not (false). */
    public static void setTranslucentStatusBar(Activity activity, boolean translucent) {
        Window window = activity.getWindow();
        if (translucent) {
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        } else {
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }

    public static int getStatusBarHeight(Context context) {
        // The dimension is looked up by name in the "android" package; an id of 0 means it was not
        // found, and the height is then 0.
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }

    /** Starts the app again from its launcher screen, on a new task. */
    public static void restartApp(Activity activity) {
        Intent intent = activity.getPackageManager().getLaunchIntentForPackage(activity.getPackageName());
        if (intent != null) {
            // NEW_TASK with CLEAR_TASK removes the current task's activities, so the launcher
            // screen starts alone.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            activity.startActivity(intent);
        }
        // The activity finishes even when there is no launch intent, so the app then just closes
        // this screen.
        activity.finish();
    }

    public static boolean isValidUrl(String url) {
        // Returns false for null or empty input, otherwise checks the string against URLUtil's
        // known scheme prefixes.
        return URLUtil.isValidUrl(url);
    }

    public static String formatText(String format, Object... args) {
        // Uses the default locale, so digits and separators follow the device's language; format
        // is the same call.
        return String.format(format, args);
    }

    public static String format(String format, Object... args) {
        return String.format(format, args);
    }
}
