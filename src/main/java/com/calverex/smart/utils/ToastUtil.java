package com.calverex.smart.utils;

import android.content.Context;

import unnamed.ToastUtils;

/** Short toasts of a string resource or a text. */
public class ToastUtil {
    public static void showToast(Context context, int resId) {
        ToastUtils.showToast(context, resId);
    }

    /** A text, e.g. a server's error message. */
    public static void showToast(Context context, String text) {
        ToastUtils.showToast(context, text);
    }
}
