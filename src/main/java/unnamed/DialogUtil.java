package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

/** Dialogs of the app's own views. */
public class DialogUtil {

    /** A dialog of the view in the given style, across the bottom of the screen. */
    public static Dialog createDialog(Context context, View contentView, int styleRes) {
        Dialog dialog = new Dialog(context, styleRes);
        dialog.setContentView(contentView);
        Window window = dialog.getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        return dialog;
    }
}
