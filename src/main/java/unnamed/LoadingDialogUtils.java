/*
 * Keeps at most one non-cancelable progress dialog in a static field, and each show first
 * dismisses the previous one.
 */
package unnamed;

import android.app.ProgressDialog;
import android.content.Context;

/** The one loading dialog on screen. */
public class LoadingDialogUtils {
    private static ProgressDialog sDialog;

    public static void show(Context context, int messageRes) {
        show(context, context.getString(messageRes));
    }

    public static void show(Context context, String message) {
        // Replacing rather than stacking dialogs keeps sDialog on the only dialog that dismiss can
        // reach.
        dismiss();
        sDialog = new ProgressDialog(context);
        sDialog.setMessage(message);
        sDialog.setCancelable(false);
        sDialog.show();
    }

    public static boolean isShowing() {
        return sDialog != null && sDialog.isShowing();
    }

    public static void dismiss() {
        if (sDialog != null) {
            try {
                sDialog.dismiss();
            } catch (IllegalArgumentException windowGone) {
                // the screen that showed it is gone already
            }
            // Cleared even when dismiss threw, so the next show starts fresh.
            sDialog = null;
        }
    }
}
