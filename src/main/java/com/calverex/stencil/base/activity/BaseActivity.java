package com.calverex.stencil.base.activity;

import android.content.pm.ActivityInfo;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.calverex.smart.message.R;

/**
 * The newer screens' base (com.syteno.stencil.base.activity.BaseActivity is the older screens'):
 * portrait unless the screen says otherwise; the title and back arrow in the theme's action bar, or in
 * the layout's toolbar where the theme has none.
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

    protected void initToolbar() {
        Toolbar toolbar = findViewById(R.id.toolbar_top_view);
        if (toolbar != null && getSupportActionBar() == null) {
            setSupportActionBar(toolbar);
        }
    }

    protected void setDisplayHomeAsUpEnabled() {
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }

    public void finishActivity() {
        finish();
    }
}
