/*
 * Asks the user to rate the app after a success, with the image and title chosen by the integer
 * extra type. On creation it saves the current config version code and sets the done flag to true
 * in global preferences, before the user answers. Confirm hands off to GoogleReviewActivity in a
 * new task, help opens the help center route, and cancel only closes. Each choice finishes this
 * screen.
 */
package com.calverex.smart.google.comment.view.activity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.calverex.android.tracker.core.ViewTrackerAgent;
import com.calverex.smart.api.router.UrlRouter;
import com.calverex.smart.google.comment.R;
import com.calverex.smart.google.comment.util.ActivityUtil;
import com.calverex.smart.google.comment.util.GoogleCommentHelper;
import com.calverex.smart.utils.CommonUtil;
import com.calverex.stencil.base.activity.BaseActivity;
import com.calverex.stencil.utils.PreferencesGlobalUtil;

public class ReviewGuideActivity extends BaseActivity implements View.OnClickListener {

    private Bundle extras;
    private int configVersionCode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        overridePendingTransition(R.anim.comment_enter_in, R.anim.comment_enter_out);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_review_guide);
        extras = getIntent().getExtras();
        // Read once here and saved by initData, so the stored value is the version present when
        // the guide opened.
        configVersionCode = GoogleCommentHelper.getVersionCode(this);
        initView();
        initData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(R.anim.comment_exit_in, R.anim.comment_exit_out);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @Override
    protected String getPageName() {
        return "CommentGuideActivity";
    }

    public void initData() {
        saveGuideState(configVersionCode, true);
    }

    public void initView() {
        // A missing type key reads as 0, which, like any value other than 1, 2 or 3, lands in the
        // default branch and closes the screen.
        int type = extras.getInt("type");
        CommonUtil.setStatusBarColor(this, 0);
        ImageView ivRating = findViewById(R.id.iv_rating);
        TextView tvTitle = findViewById(R.id.tv_title);
        TextView tvEnsure = findViewById(R.id.tv_ensure);
        TextView tvHelp = findViewById(R.id.tv_help);
        TextView tvCancel = findViewById(R.id.tv_cancel);
        tvEnsure.setOnClickListener(this);
        tvHelp.setOnClickListener(this);
        tvCancel.setOnClickListener(this);
        switch (type) {
            case 1:
                ivRating.setBackgroundResource(R.drawable.bg_device_control_success);
                tvTitle.setText(R.string.comment_device_control_success);
                break;
            case 2:
                ivRating.setBackgroundResource(R.drawable.bg_scenes_add_success);
                tvTitle.setText(R.string.comment_scenes_add_success);
                break;
            case 3:
                ivRating.setBackgroundResource(R.drawable.bg_value_add_servicee_success);
                tvTitle.setText(R.string.comment_value_add_service_success);
                break;
            default:
                // The listeners are already attached, but finish ends the screen before any choice
                // is shown.
                finish();
                break;
        }
    }

    @Override
    protected boolean isDefaultScreenOrientation() {
        if (Build.VERSION.SDK_INT == 26) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
            return false;
        }
        return true;
    }

    @Override
    public void onClick(View view) {
        ViewTrackerAgent.onClick(view);
        int id = view.getId();
        if (id == R.id.tv_ensure) {
            // Started with the CLEAR_TOP and NEW_TASK flags through ActivityUtil, then this guide
            // finishes so it is not left behind the review screen.
            Intent intent = new Intent(this, GoogleReviewActivity.class);
            ActivityUtil.startNewTaskActivity(this, intent);
            finish();
        } else if (id == R.id.tv_help) {
            // Goes through UrlRouter with the help center scheme URL.
            openUrl(this, "thingSmart://helpCenter");
            finish();
        } else if (id == R.id.tv_cancel) {
            finish();
        }
    }

    private void openUrl(Context ctx, String url) {
        UrlRouter.open(ctx, url);
    }

    private void saveGuideState(int versionCode, boolean flag) {
        // The version code and the done flag are written as two separate global keys,
        // config_version_code and config_is_done.
        PreferencesGlobalUtil.setInt("config_version_code", versionCode);
        PreferencesGlobalUtil.setBoolean("config_is_done", flag);
    }
}
