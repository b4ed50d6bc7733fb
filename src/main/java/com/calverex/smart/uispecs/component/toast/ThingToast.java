package com.calverex.smart.uispecs.component.toast;

import android.app.Activity;

import unnamed.ToastUtils;

/** The newer screens' toast; showToast() shows a short text. */
public class ThingToast {
    public static void showToast(Activity activity, String text) {
        ToastUtils.showToast(activity, text);
    }
}
