/*
 * Shows short or long toasts; the overloads that take a resource id resolve the string first.
 */
package unnamed;

import android.content.Context;
import android.widget.Toast;

/** Short and long toasts; show/showMessage are the same as showToast. */
public class ToastUtils {
    public static void showToast(Context context, String msg) {
        // Toast.makeText needs a thread with a Looper, normally the main thread.
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }

    public static void showToast(Context context, int resId) {
        // The resource id is resolved through the given context.
        showToast(context, context.getString(resId));
    }

    public static void show(Context context, String msg) {
        showToast(context, msg);
    }

    public static void show(Context context, int resId) {
        showToast(context, resId);
    }

    public static void showMessage(Context context, String msg) {
        showToast(context, msg);
    }

    public static void showLongToast(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_LONG).show();
    }
}
