package com.syteno.stencil.base.activity;

import android.app.ProgressDialog;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Toast;

import com.syteno.stencil.R;
import com.syteno.stencil.app.Constant;

import unnamed.StatusBarUtils;
import unnamed.ToastUtils;

/**
 * Base of the older generation's screens: the toolbar that their layouts include
 * (toolbar_top_view inside action_bar_layout, with the line v_title_down_line), its title, back
 * button and menu; the status bar colour, portrait by default, a loading dialog, the panel key hook
 * and "press back twice to exit".
 */
public abstract class BaseActivity extends AppCompatActivity {
    private static final long EXIT_INTERVAL = 2000;

    protected Toolbar mToolBar;
    /** The toolbar's text colour, as setToolBarColor last set it. */
    protected int mTitleBarColor;
    private ProgressDialog mLoading;
    private long mLastBackTime;

    protected abstract String getPageName();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Constant.attachActivity(this);
        if (isDefaultScreenOrientation()) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        initSystemBarColor();
    }

    /** True keeps the screen in portrait. */
    protected boolean isDefaultScreenOrientation() {
        return true;
    }

    public void initSystemBarColor() {
        StatusBarUtils.setStatusBarColor(this, Color.BLACK);
    }

    protected void showLoading() {
        if (mLoading == null) {
            mLoading = new ProgressDialog(this);
            mLoading.setCancelable(false);
        }
        mLoading.show();
    }

    protected void hideLoading() {
        if (mLoading != null) {
            mLoading.dismiss();
        }
    }

    public void showToast(int resId) {
        ToastUtils.showToast(this, resId);
    }

    /** The first back press shows a hint; a second one within two seconds closes the screen. */
    protected void exitBy2Click() {
        long now = System.currentTimeMillis();
        if (now - mLastBackTime > EXIT_INTERVAL) {
            mLastBackTime = now;
            Toast.makeText(this, R.string.press_again_to_exit, Toast.LENGTH_SHORT).show();
        } else {
            finish();
        }
    }

    /** Subclasses see key presses here first; true means handled. */
    public boolean onPanelKeyDown(int keyCode, KeyEvent event) {
        return false;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return onPanelKeyDown(keyCode, event) || super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        hideLoading();
        Constant.detachActivity(this);
        super.onDestroy();
    }

    /** True for screens that only a signed-in user may see. */
    public boolean needLogin() {
        return true;
    }

    protected void initToolbar() {
        if (mToolBar == null) {
            mToolBar = (Toolbar) findViewById(R.id.toolbar_top_view);
        }
        if (mToolBar != null) {
            mToolBar.setTitle(getTitle());
        }
    }

    public Toolbar getToolBar() {
        return mToolBar;
    }

    @Override
    protected void onTitleChanged(CharSequence title, int color) {
        super.onTitleChanged(title, color);
        if (mToolBar != null) {
            mToolBar.setTitle(title);
        }
    }

    public void setDisplayHomeAsUpEnabled() {
        setDisplayHomeAsUpEnabled(null);
    }

    /** A back arrow; a null listener goes back. */
    public void setDisplayHomeAsUpEnabled(View.OnClickListener listener) {
        setDisplayHomeAsUpEnabled(R.drawable.tysmart_back, listener);
    }

    public void setDisplayHomeAsUpEnabled(int iconRes, final View.OnClickListener listener) {
        if (mToolBar == null) {
            return;
        }
        mToolBar.setNavigationIcon(iconRes);
        mToolBar.setNavigationOnClickListener(listener != null ? listener : new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    public void setToolBarColor(int color) {
        mTitleBarColor = color;
        if (mToolBar != null) {
            mToolBar.setTitleTextColor(color);
        }
    }

    public void setMenu(int menuRes, Toolbar.OnMenuItemClickListener listener) {
        if (mToolBar == null) {
            return;
        }
        mToolBar.getMenu().clear();
        mToolBar.inflateMenu(menuRes);
        mToolBar.setOnMenuItemClickListener(listener);
    }

    public void hideTitleBarLine() {
        setViewGone(findViewById(R.id.v_title_down_line));
    }

    public void showToolBarView() {
        setViewVisible(findViewById(R.id.action_bar_layout));
    }

    public static void setViewVisible(View view) {
        unnamed.ViewVisibilityUtil.show(view);
    }

    public static void setViewGone(View view) {
        unnamed.ViewVisibilityUtil.hide(view);
    }

    public void showToast(String msg) {
        unnamed.ToastUtils.showToast(this, msg);
    }

    public void finishActivity() {
        finish();
    }
}
