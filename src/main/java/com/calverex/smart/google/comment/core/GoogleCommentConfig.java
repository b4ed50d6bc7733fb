package com.calverex.smart.google.comment.core;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.calverex.smart.google.comment.util.ActivityUtil;
import com.calverex.smart.google.comment.util.GoogleCommentHelper;
import com.calverex.smart.google.comment.view.activity.ReviewGuideActivity;
import com.calverex.stencil.utils.PreferencesGlobalUtil;

/**
 * When the rating guide shows: while the app's config has it on, once per app version (the guide
 * saves the version it was shown for and that it is done).
 */
public class GoogleCommentConfig {
    private static final GoogleCommentConfig INSTANCE = new GoogleCommentConfig();

    public static GoogleCommentConfig getInstance() {
        return INSTANCE;
    }

    public boolean isCommentEnabled() {
        return GoogleCommentHelper.isGoogleCommentEnabled();
    }

    public void openGoogleComment(Context context, Bundle bundle) {
        if (!isCommentEnabled() || isDone(context)) {
            return;
        }
        ActivityUtil.startNewTaskActivity(context, new Intent(context, ReviewGuideActivity.class).putExtras(bundle));
    }

    private boolean isDone(Context context) {
        return PreferencesGlobalUtil.getBoolean("config_is_done")
                && PreferencesGlobalUtil.getInt("config_version_code") == GoogleCommentHelper.getVersionCode(context);
    }
}
