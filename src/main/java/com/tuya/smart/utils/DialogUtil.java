package com.tuya.smart.utils;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.widget.EditText;

import com.syteno.stencil.R;

/** The app's plain dialogs; listeners get BUTTON_POSITIVE or BUTTON_NEGATIVE. */
public class DialogUtil {

    /** The input dialog's answer. */
    public interface SimpleInputDialogInterface {
        void onPositive(DialogInterface dialog, String inputText);

        void onNegative(DialogInterface dialog);
    }

    public static Dialog showConfirmDialog(Context context, String msg, DialogInterface.OnClickListener listener) {
        return showConfirmDialog(context, null, msg, listener);
    }

    public static Dialog showConfirmDialog(Context context, String title, String msg, String okText, DialogInterface.OnClickListener listener) {
        return customDialog(context, title, msg, okText, context.getString(R.string.cancel), null, listener);
    }

    /** A message with one button that only closes it. */
    public static Dialog showSimpleDialog(Context context, String title, String msg) {
        return customDialog(context, title, msg, context.getString(R.string.ty_confirm), null, null, null);
    }

    public static Dialog simpleTipDialog(Context context, String title, String msg) {
        return showSimpleDialog(context, title, msg);
    }

    public static Dialog showTipDialog(Context context, String title, String msg) {
        return showSimpleDialog(context, title, msg);
    }

    /** Title, message and up to three buttons (a null text leaves the button out). */
    public static Dialog customDialog(Context context, String title, String msg, String positive, String negative,
                                      String neutral, DialogInterface.OnClickListener listener) {
        return customDialogBuilder(context, title, msg, positive, negative, neutral, listener).show();
    }

    /** An edit field holding text; the answer goes to the listener. */
    public static Dialog showInputDialog(Context context, String title, String text, boolean multiLine,
                                         final SimpleInputDialogInterface listener) {
        final EditText input = new EditText(context);
        input.setSingleLine(!multiLine);
        input.setText(text);
        return new AlertDialog.Builder(context).setTitle(title).setView(input)
                .setPositiveButton(context.getString(R.string.ty_confirm), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        listener.onPositive(dialog, input.getText().toString());
                    }
                })
                .setNegativeButton(context.getString(R.string.cancel), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        listener.onNegative(dialog);
                    }
                }).show();
    }

    /** A question with confirm (BUTTON_POSITIVE) and cancel (BUTTON_NEGATIVE), both to the listener. */
    public static AlertDialog simpleConfirmDialog(Context context, String message, DialogInterface.OnClickListener listener) {
        return customDialogBuilder(context, null, message, context.getString(android.R.string.ok),
                context.getString(android.R.string.cancel), null, listener).show();
    }

    /** The same with a title (none when empty). */
    public static AlertDialog showConfirmDialog(Context context, String title, String message, DialogInterface.OnClickListener listener) {
        return customDialogBuilder(context, title, message, context.getString(android.R.string.ok),
                context.getString(android.R.string.cancel), null, listener).show();
    }

    /** One button that closes the dialog. */
    public static AlertDialog showTipDialog(Context context, String message, DialogInterface.OnClickListener listener) {
        return showOkDialog(context, message, listener);
    }

    /**
     * A dialog (not shown yet) with up to three buttons; a null text leaves its button out. The
     * listener hears which button (DialogInterface.BUTTON_*).
     */
    public static AlertDialog.Builder customDialogBuilder(Context context, String title, String message, String positive,
                                                          String negative, String neutral,
                                                          DialogInterface.OnClickListener listener) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context).setMessage(message);
        if (!TextUtils.isEmpty(title)) {
            builder.setTitle(title);
        }
        if (positive != null) {
            builder.setPositiveButton(positive, listener);
        }
        if (negative != null) {
            builder.setNegativeButton(negative, listener);
        }
        if (neutral != null) {
            builder.setNeutralButton(neutral, listener);
        }
        return builder;
    }

    /** A tip with an OK button, shown at once. */
    public static AlertDialog showOkDialog(Context context, String message, DialogInterface.OnClickListener listener) {
        return customDialogBuilder(context, null, message, context.getString(android.R.string.ok), null, null,
                listener).show();
    }

    /** A dialog with a title, a message and one button, shown at once. */
    public static AlertDialog showSingleButtonDialog(Context context, String title, String message, String positive,
                                                     DialogInterface.OnClickListener listener) {
        return customDialogBuilder(context, title, message, positive, null, null, listener).show();
    }
}
