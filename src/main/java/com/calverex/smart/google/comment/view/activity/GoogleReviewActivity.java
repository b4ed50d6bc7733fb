/*
 * Runs the Play in-app review flow in its own screen. onCreate asks ReviewManager for a
 * ReviewInfo, and the completion callback stores it and launches the review flow. The screen
 * finishes when the request fails, when no info is held, or once the flow completes. reviewManager
 * and reviewInfo are set by the first step and read by the second, so launchInAppReview relies on
 * requestReviewInfo having succeeded.
 */
package com.calverex.smart.google.comment.view.activity;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;

import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.review.ReviewManager;
import com.google.android.play.core.review.ReviewManagerFactory;
import com.google.android.play.core.tasks.Task;
import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.google.comment.R;
import com.calverex.smart.utils.CommonUtil;
import com.calverex.stencil.base.activity.BaseActivity;

public class GoogleReviewActivity extends BaseActivity {

    private ReviewManager reviewManager;
    private ReviewInfo reviewInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Custom enter animation, paired with the exit animation applied in finish.
        overridePendingTransition(R.anim.comment_enter_in, R.anim.comment_enter_out);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_google_review);
        initView();
        initData();
    }

    @Override
    public void finish() {
        super.finish();
        // Runs after super.finish so this exit animation replaces the default closing transition.
        overridePendingTransition(R.anim.comment_exit_in, R.anim.comment_exit_out);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @Override
    protected String getPageName() {
        return "GoogleReviewActivity";
    }

    private void initData() {
        requestReviewInfo(this);
    }

    public void initView() {
        CommonUtil.setStatusBarColor(this, 0);
    }

    @Override
    protected boolean isDefaultScreenOrientation() {
        // On API level 26 the screen drops its fixed orientation and reports that the default
        // orientation should not be applied; every other level keeps the default.
        if (Build.VERSION.SDK_INT == 26) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
            return false;
        }
        return true;
    }

    public void requestReviewInfo(Activity activity) {
        reviewManager = ReviewManagerFactory.create(activity);
        Task<ReviewInfo> request = reviewManager.requestReviewFlow();
        try {
            // Only the listener registration is guarded here; an unsuccessful request is handled
            // in onReviewInfoReady, not by this catch.
            request.addOnCompleteListener(task -> onReviewInfoReady(activity, task));
        } catch (Exception e) {
            L.e(getPageName(), "showGoogleReviewPop: exception=" + e.getMessage());
            finish();
        }
    }

    public void launchInAppReview(Activity activity) {
        if (reviewInfo != null) {
            int num = reviewInfo.describeContents();
            new StringBuilder().append("startInAppReviewTask  describeContents=").append(num);
            Task<Void> flow = reviewManager.launchReviewFlow(activity, reviewInfo);
            // Whatever the outcome of the review flow, the screen closes once it completes.
            flow.addOnCompleteListener(task -> onReviewFlowComplete(task));
        } else {
            finish();
        }
    }

    private void onReviewInfoReady(Activity activity, Task<ReviewInfo> task) {
        if (task.isSuccessful()) {
            reviewInfo = task.getResult();
            launchInAppReview(activity);
        } else {
            L.e(getPageName(), "showGoogleReviewPop: there was some problem");
            finish();
        }
    }

    private void onReviewFlowComplete(Task<Void> task) {
        finish();
    }
}
