package com.calverex.smart.uispecs.component;

import android.content.Context;

import unnamed.LoadingDialogUtils;

/** The newer screens' loading dialog: the one loading dialog. */
public class ProgressUtils {
    public static void showLoading(Context context) {
        if (context != null) {
            LoadingDialogUtils.show(context, "");
        }
    }

    public static void hideLoading() {
        LoadingDialogUtils.dismiss();
    }
}
