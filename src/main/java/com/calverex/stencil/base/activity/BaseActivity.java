package com.calverex.stencil.base.activity;

import android.content.pm.ActivityInfo;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

/**
 * The newer screens' base (com.syteno.stencil.base.activity.BaseActivity is the older screens'):
 * portrait unless the screen says otherwise.
 */
public abstract class BaseActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (isDefaultScreenOrientation()) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }

    /** The name the screen is tracked under. */
    protected String getPageName() {
        return getClass().getSimpleName();
    }

    /** True for screens that only a signed-in user may see. */
    public boolean needLogin() {
        return true;
    }

    /** True: the screen stays in portrait. */
    protected boolean isDefaultScreenOrientation() {
        return true;
    }

    public void finishActivity() {
        finish();
    }
}
