package com.calverex.smart.uispecs.component.toast;

import android.app.Activity;

import unnamed.ToastUtils;

/** The newer screens' toast; c() shows a short text. */
public class ThingToast {
    public static void c(Activity activity, String text) {
        ToastUtils.showToast(activity, text);
    }
}
