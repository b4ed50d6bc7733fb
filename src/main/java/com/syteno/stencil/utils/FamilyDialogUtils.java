/*
 * Builds and shows three kinds of UI: a text-input dialog, a bottom option sheet and a one-button
 * confirm dialog. Only the input dialog keeps static state. Its dialog and field are held in two
 * static fields that both simpleInputDialog overloads write and that focus() reads. A task posted
 * to the main looper after show() fills and focuses the field. The bottom sheet and the confirm
 * dialog are self-contained: each wires its own click handlers, which dismiss the window and then
 * call back the caller's listener.
 */
package com.syteno.stencil.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.syteno.stencil.R;

import unnamed.DisplayUtils;

public class FamilyDialogUtils {
    /**
     * The one input dialog currently tracked. It is set to null on cancel, on a successful confirm
     * or on dismiss, so a second call simply replaces the reference to an earlier dialog.
     */
    private static AlertDialog mInputDialog;
    /**
     * Input field of the tracked dialog. focus() and the posted setup tasks read it, and it is
     * cleared together with mInputDialog.
     */
    private static EditText mEtName;

    public interface ConfirmClickListener {
        void onConfirmClick();
    }

    /**
     * Callbacks of the input dialog. onConfirm receives the field text, and its return value
     * decides whether the dialog closes.
     */
    public interface DialogListener {
        void onCancel();

        boolean onConfirm(String name);
    }

    /**
     * Input dialog with string labels. An empty cancel or confirm label falls back to
     * R.string.cancel or R.string.save. After show(), the posted task focuses the field and opens
     * the keyboard. It then shows the hint when editName is empty, or otherwise fills in editName
     * with the cursor at its end.
     */
    public static void simpleInputDialog(final Activity activity, String title, final String hint, final String editName, String cancel, String confirm, final DialogListener listener) {
        mInputDialog = new AlertDialog.Builder(activity).create();
        View view = View.inflate(activity, R.layout.dialog_input, null);
        TextView tvTitle = (TextView) view.findViewById(R.id.tv_title);
        mEtName = (EditText) view.findViewById(R.id.et_name);
        TextView tvCancel = (TextView) view.findViewById(R.id.tv_cancel);
        TextView tvConfirm = (TextView) view.findViewById(R.id.tv_confirm);
        tvTitle.setText(title);
        if (TextUtils.isEmpty(cancel)){
            tvCancel.setText(R.string.cancel);
        }else {
            tvCancel.setText(cancel);
        }
        if (TextUtils.isEmpty(confirm)){
            tvConfirm.setText(R.string.save);
        }else {
            tvConfirm.setText(confirm);
        }
        // Cancel closes the dialog and clears both static references before telling the listener.
        // The listener may be null here.
        ViewUtil.preventRepeatedClick(tvCancel, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mInputDialog != null) {
                    mInputDialog.dismiss();
                    mInputDialog = null;
                }
                mEtName = null;
                if (listener != null) {
                    listener.onCancel();
                }
            }
        });
        // Confirm leaves the dialog open when onConfirm returns false, so the caller can reject
        // input such as an empty name and let the user keep typing.
        ViewUtil.preventRepeatedClick(tvConfirm, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean b = listener.onConfirm(mEtName.getText().toString());
                if (b) {
                    if (mInputDialog != null) {
                        mInputDialog.dismiss();
                        mInputDialog = null;
                    }
                    mEtName = null;
                }
            }
        });
        // Covers closing by the back key or by a touch outside, which bypass both buttons, so the
        // static fields do not keep a closed dialog.
        mInputDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                mInputDialog = null;
                mEtName = null;
            }
        });
        mInputDialog.setView(view);
        mInputDialog.show();
        // Posting runs the setup after show() has returned. The task captures only the application
        // context, not the activity.
        Handler handler = new Handler(activity.getMainLooper());
        final Context ctx = activity.getApplicationContext();
        handler.post(new Runnable() {
            @Override
            public void run() {
                focus(ctx);
                if (TextUtils.isEmpty(editName)) {
                    mEtName.setHint(hint);
                } else {
                    mEtName.setText(editName);
                    mEtName.setSelection(editName.length());
                }
            }
        });
    }

    /**
     * Same dialog with resource labels, where 0 for cancel or confirm selects the default string.
     * The setup task runs 100 ms later and does nothing if the dialog was closed in that time,
     * because mEtName is then null.
     */
    public static void simpleInputDialog(final Activity activity, int title, final String hint, final String editName,int cancel, int confirm, final DialogListener listener) {
        mInputDialog = new AlertDialog.Builder(activity).create();
        View view = View.inflate(activity, R.layout.dialog_input, null);
        TextView tvTitle = (TextView) view.findViewById(R.id.tv_title);
        mEtName = (EditText) view.findViewById(R.id.et_name);
        TextView tvCancel = (TextView) view.findViewById(R.id.tv_cancel);
        TextView tvConfirm = (TextView) view.findViewById(R.id.tv_confirm);
        tvTitle.setText(title);
        if (cancel == 0){
            tvCancel.setText(R.string.cancel);
        }else {
            tvCancel.setText(cancel);
        }
        if (confirm == 0){
            tvConfirm.setText(R.string.save);
        }else {
            tvConfirm.setText(confirm);
        }
        ViewUtil.preventRepeatedClick(tvCancel, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mInputDialog != null) {
                    mInputDialog.dismiss();
                    mInputDialog = null;
                }
                mEtName = null;
                listener.onCancel();
            }
        });
        ViewUtil.preventRepeatedClick(tvConfirm, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean b = listener.onConfirm(mEtName.getText().toString());
                if (b) {
                    if (mInputDialog != null) {
                        mInputDialog.dismiss();
                        mInputDialog = null;
                    }
                    mEtName = null;
                }
            }
        });
        mInputDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                mInputDialog = null;
                mEtName = null;
            }
        });
        mInputDialog.setView(view);
        mInputDialog.show();
        Handler handler = new Handler(activity.getMainLooper());
        final Context ctx = activity.getApplicationContext();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                focus(ctx);
                if (mEtName == null) {
                    return;
                }
                if (TextUtils.isEmpty(editName)) {
                    mEtName.setHint(hint);
                } else {
                    mEtName.setText(editName);
                    mEtName.setSelection(editName.length());
                }
            }
        }, 100);

    }

    /**
     * Gives the tracked field focus, moves the cursor after its text and asks InputMethodManager
     * to show the soft keyboard. It does nothing while no input field is tracked.
     */
    public static void focus(Context ctx) {
        if (mEtName != null) {
            mEtName.requestFocus();
            mEtName.setSelection(mEtName.getText().toString().length());
            InputMethodManager manager = (InputMethodManager) ctx.getSystemService(Context.INPUT_METHOD_SERVICE);
            if (manager != null) {
                manager.showSoftInput(mEtName, 0);
            }
        }
    }

    /**
     * Callbacks for the sheet's three option rows and its cancel row. Each is called only after
     * the popup has been dismissed.
     */
    public interface PopWindowListener {
        void onFirstItemClick();

        void onSecondItemClick();

        void onThirdItemClick();

        void onCancel();
    }

    /**
     * Shows a full-screen, focusable popup at the bottom of rootView's window. An option row
     * appears only when its text is non-empty. needHead shows the header, headlineShow shows the
     * header divider, and needBold makes every row bold.
     */
    public static void showBottomPopupWindow(Context context, boolean needHead, boolean headlineShow, String title, String description,
                                             final String blackFirst, final String blackSecond, final String redThird, final String cancel,
                                             final PopWindowListener listener, boolean needBold, View rootView) {
        View popupWindow = LayoutInflater.from(context).inflate(R.layout.popup_scene_edit_more, null);
        final PopupWindow mPopWindow = new PopupWindow(popupWindow, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        mPopWindow.setBackgroundDrawable(new ColorDrawable());
        mPopWindow.setOutsideTouchable(true);
        mPopWindow.setAnimationStyle(R.style.WindowBottomTranslateAnim);
        mPopWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
            }
        });
        View llHead = popupWindow.findViewById(R.id.ll_head);
        TextView tv_title = (TextView) popupWindow.findViewById(R.id.tv_title);
        TextView tv_msg = (TextView) popupWindow.findViewById(R.id.tv_msg);
        if (needHead) {
            llHead.setVisibility(View.VISIBLE);
            if (TextUtils.isEmpty(title)) {
                tv_title.setVisibility(View.GONE);
            } else {
                tv_title.setText(title);
            }
            if (TextUtils.isEmpty(description)) {
                tv_msg.setVisibility(View.GONE);
            } else {
                tv_msg.setText(description);
            }
            // When the title is the only header text left, its height is fixed at 24 dp, for
            // example for a header with a title and no description.
            if (tv_title.getVisibility() == View.VISIBLE && tv_msg.getVisibility() == View.GONE) {
                LinearLayout.LayoutParams params1 = (LinearLayout.LayoutParams) tv_title.getLayoutParams();
                params1.height = DisplayUtils.dip2px(context, 24.0F);
                tv_title.setLayoutParams(params1);
            }
        }
        final TextView editSceneName = (TextView) popupWindow.findViewById(R.id.edit_scene_name);
        TextView updateCover = (TextView) popupWindow.findViewById(R.id.update_cover);
        TextView delete = (TextView) popupWindow.findViewById(R.id.delete);
        // The third row starts hidden and is shown only by the redThird branch below.
        delete.setVisibility(View.GONE);
        TextView tv_cancel = (TextView) popupWindow.findViewById(R.id.cancel);
        // An empty cancel label keeps the text from the layout.
        if (!TextUtils.isEmpty(cancel)) {
            tv_cancel.setText(cancel);
        }
        View line_head = (View) popupWindow.findViewById(R.id.line_head);
       if (headlineShow){
           line_head.setVisibility(View.VISIBLE);
       }
        if (needBold){
            editSceneName.setTypeface(Typeface.DEFAULT_BOLD);
            updateCover.setTypeface(Typeface.DEFAULT_BOLD);
            delete.setTypeface(Typeface.DEFAULT_BOLD);
            tv_cancel.setTypeface(Typeface.DEFAULT_BOLD);
        }
        final View line_first = (View) popupWindow.findViewById(R.id.line_first);
        final View update_line = (View) popupWindow.findViewById(R.id.update_line);


        if (TextUtils.isEmpty(blackFirst)) {
            editSceneName.setVisibility(View.GONE);
            line_first.setVisibility(View.GONE);
        } else {
            editSceneName.setText(blackFirst);
        }
        if (TextUtils.isEmpty(blackSecond)) {
            updateCover.setVisibility(View.GONE);
            update_line.setVisibility(View.GONE);
        } else {
            updateCover.setText(blackSecond);
        }
        // update_line is set by both the second-row and third-row checks, and the later one wins.
        // With blackSecond empty and redThird "Delete", the divider is first hidden and then shown
        // again.
        if (TextUtils.isEmpty(redThird)) {
            delete.setVisibility(View.GONE);
            update_line.setVisibility(View.GONE);
        } else {
            delete.setVisibility(View.VISIBLE);
            update_line.setVisibility(View.VISIBLE);
            delete.setText(redThird);
        }
        // Each row dismisses the popup before calling the listener, so the listener must be
        // non-null for any row the user can tap.
        ViewUtil.preventRepeatedClick(editSceneName, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPopWindow.dismiss();
                listener.onFirstItemClick();
            }
        });
        ViewUtil.preventRepeatedClick(updateCover, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPopWindow.dismiss();
                listener.onSecondItemClick();

            }
        });
        ViewUtil.preventRepeatedClick(delete, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPopWindow.dismiss();
                listener.onThirdItemClick();

            }
        });
        ViewUtil.preventRepeatedClick(tv_cancel, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPopWindow.dismiss();
                listener.onCancel();

            }
        });
        mPopWindow.showAtLocation(rootView, Gravity.BOTTOM, 0, 0);

    }

    /**
     * Same bottom sheet with the header divider left hidden (headlineShow false).
     */
    public static void showBottomPopupWindow(Context context, boolean needHead, String title, String description,
                                             String blackFirst, String blackSecond, String redThird, String cancel, PopWindowListener listener, boolean needBold, View rootView) {

        showBottomPopupWindow(context, needHead, false, title, description, blackFirst, blackSecond, redThird, cancel, listener, needBold, rootView);
    }
    /**
     * Same again, also with normal-weight rows (needBold false).
     */
    public static void showBottomPopupWindow(Context context, boolean needHead, String title, String description,
                                             String blackFirst, String blackSecond, String redThird, String cancel, PopWindowListener listener, View rootView) {

        showBottomPopupWindow(context, needHead, title, description, blackFirst, blackSecond, redThird, cancel, listener, false, rootView);
    }

    /**
     * One-button confirm dialog. An empty confirm keeps the layout's button text. The listener may
     * be null, and it is called before the dialog closes.
     */
    public static void showConfirmDialog(Activity activity, final String title, String message, String confirm, final ConfirmClickListener listener) {
        final AlertDialog dialog = new AlertDialog.Builder(activity).create();
        View view = View.inflate(activity, R.layout.dialog_confirm_family, null);
        TextView tvTitle = (TextView) view.findViewById(R.id.tv_confirm_title);
        TextView tvMsg = (TextView) view.findViewById(R.id.tv_confirm_msg);
        tvTitle.setText(title);
        tvMsg.setText(message);
        dialog.setView(view);
        Button btnConfirm = (Button) view.findViewById(R.id.btn_confirm);
        if (!TextUtils.isEmpty(confirm)) {
            btnConfirm.setText(confirm);
        }
        ViewUtil.preventRepeatedClick(btnConfirm, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onConfirmClick();
                }
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Shows the confirm dialog with an empty title and message, the default button text and no
     * listener, so the button only closes it.
     */
    public static void showConfirmDialog(Activity activity) {
        showConfirmDialog(activity, "", "", "", null);
    }
}
