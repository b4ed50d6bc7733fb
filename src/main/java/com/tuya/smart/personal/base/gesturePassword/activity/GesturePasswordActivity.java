package com.tuya.smart.personal.base.gesturePassword.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.tuya.smart.personal.R;

import unnamed.GesturePasswordManager;

/**
 * Asks for the gesture lock's pattern. In check mode (the lock) the right pattern returns
 * RESULT_OK and leaving returns RESULT_CANCELED; otherwise (change) the right pattern opens the
 * guide to set a new one. A wrong pattern is shown as an error.
 */
public class GesturePasswordActivity extends GesturePasswordGuideActivity {
    public static final String EXTRA_MODE = "gesture_mode";
    public static final String MODE_CHECK = "check";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.personal_gesture_check);
        mTip.setText(R.string.personal_gesture_draw);
        setResult(Activity.RESULT_CANCELED);
    }

    @Override
    public void onComplete(String password, int len) {
        if (password.isEmpty()) {
            mContentView.reset();
        } else if (GesturePasswordManager.checkPassword(password)) {
            setResult(Activity.RESULT_OK);
            if (!MODE_CHECK.equals(getIntent().getStringExtra(EXTRA_MODE))) {
                startActivity(new Intent(this, GesturePasswordGuideActivity.class));
            }
            finish();
        } else {
            mContentView.showError();
            mTip.setText(R.string.personal_gesture_wrong);
        }
    }
}
