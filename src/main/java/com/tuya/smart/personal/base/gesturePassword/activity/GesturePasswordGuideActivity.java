/*
 * Pattern-setting screen that receives each completed drawing in onComplete. The first valid
 * drawing is stored and the second is compared with it; on a match the pattern is saved and the
 * screen finishes with RESULT_OK. The drawing view is built only after the container's first
 * layout pass. GesturePasswordActivity reuses the layout, the tip and the drawing view, and
 * replaces onComplete to check a pattern instead.
 */
package com.tuya.smart.personal.base.gesturePassword.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.TextView;

import com.calverex.smart.personal_gesture_password.view.ContentView;
import com.calverex.smart.personal_gesture_password.view.Drawl;
import com.syteno.stencil.base.activity.BaseActivity;
import com.tuya.smart.personal.R;

import unnamed.GesturePasswordManager;

/**
 * Sets the gesture lock's pattern: drawn twice, the same both times; then the lock is on. A second
 * drawing that differs is shown as an error and the user starts again.
 */
public class GesturePasswordGuideActivity extends BaseActivity implements Drawl.GestureCallBack {
    protected ContentView mContentView;
    protected TextView mTip;
    /**
     * The first drawing, kept until the second arrives. Null means the next drawing counts as a
     * first one.
     */
    private String mFirst;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.personal_activity_gesture);
        initToolbar();
        setDisplayHomeAsUpEnabled();
        setTitle(R.string.personal_gesture_password);
        mTip = (TextView) findViewById(R.id.tv_gesture_tip);
        mTip.setText(R.string.personal_gesture_draw);
        final ViewGroup container = (ViewGroup) findViewById(R.id.fl_gesture);
        container.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Removed at once so the drawing view is created only once, after the container
                // has its size.
                container.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                mContentView = new ContentView(GesturePasswordGuideActivity.this);
                mContentView.attachTo(container, GesturePasswordGuideActivity.this);
            }
        });
    }

    @Override
    public void onComplete(String password, int len) {
        // An empty pattern only clears the drawing and changes no state.
        if (password.isEmpty()) {
            mContentView.reset();
        } else if (mFirst == null) {
            mFirst = password;
            mContentView.reset();
            mTip.setText(R.string.personal_gesture_again);
        } else if (mFirst.equals(password)) {
            GesturePasswordManager.setGesturePassword(password);
            setResult(Activity.RESULT_OK);
            finish();
        } else {
            // For example, with drawing A and then a different drawing B, A is dropped and the
            // next drawing counts as a new first.
            mFirst = null;
            mContentView.showError();
            mTip.setText(R.string.personal_gesture_not_same);
        }
    }

    @Override
    protected String getPageName() {
        return getClass().getSimpleName();
    }
}
