package com.calverex.smart.google.comment.util;

import android.content.Context;
import android.content.Intent;

import androidx.core.content.ContextCompat;

public class ActivityUtil {

    /**
     * @param ctx
     *            the host activity
     * @param intent
     *            target activity's intent
     */
    public static void startNewTaskActivity(Context ctx, Intent intent) {
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
        ContextCompat.startActivity(ctx, intent, null);
    }
}
