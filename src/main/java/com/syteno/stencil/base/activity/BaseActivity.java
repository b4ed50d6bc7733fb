package com.syteno.stencil.base.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;

import com.syteno.stencil.R;
import com.syteno.stencil.app.Constant;

/**
 * Base of the older generation's screens: the toolbar that their layouts include
 * (toolbar_top_view inside action_bar_layout, with the line v_title_down_line), its title, back
 * button and menu.
 */
public abstract class BaseActivity extends AppCompatActivity {
    protected Toolbar mToolBar;

    protected abstract String getPageName();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Constant.attachActivity(this);
    }

    @Override
    protected void onDestroy() {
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

    public void setViewVisible(View view) {
        if (view != null) {
            view.setVisibility(View.VISIBLE);
        }
    }

    public void setViewGone(View view) {
        if (view != null) {
            view.setVisibility(View.GONE);
        }
    }
}
