package com.calverex.smart.utils;

import android.content.Context;
import android.widget.Toast;

/** Short toasts of a string resource or a text. */
public class ToastUtil {
    public static void showToast(Context context, int resId) {
        Toast.makeText(context, resId, Toast.LENGTH_SHORT).show();
    }

    /** A text, e.g. a server's error message. */
    public static void e(Context context, String text) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }

    /** The same as showToast. */
    public static void b(Context context, int resId) {
        showToast(context, resId);
    }
}
