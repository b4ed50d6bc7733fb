/*
 * Hosts a Mist template page, sizing its toolbar by the style extra and passing activity results
 * on to the page's controller.
 */
package com.tuya.smart.login.base.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.tuya.android.mist.flex.ItemController;
import com.tuya.smart.login.R;
import com.tuya.smart.login.base.view.ILoginHelperView;
import com.tuya.smart.mistbase.MistReactPageActivity;

import unnamed.DisplayUtils;
import unnamed.StatusBarUtils;

public class ForgetPasswordActivity extends MistReactPageActivity {
    /**
     * In dp; onCreate converts it to pixels before use.
     */
    private final int toolbarHeight = 54;
    private String mTitle = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initToolbar();
        mToolBar.setBackgroundColor(getResources().getColor(R.color.app_bg_color));
        // A missing or empty style extra falls back to style1, so only an explicit other value
        // keeps the toolbar's default height.
        String style = getIntent().getStringExtra("style");
        if (TextUtils.isEmpty(style)) {
            style = "style1";
        }
        if (style.equals("style1")) {
            ViewGroup.LayoutParams params = mToolBar.getLayoutParams();
            int statusBarHeight = StatusBarUtils.getStatusBarHeight(getApplicationContext());
            // The height is 54dp in pixels minus the status bar height; e.g. at density 3 with a
            // 72px status bar, 162 - 72 = 90px.
            params.height = DisplayUtils.dp2px(getApplicationContext(), toolbarHeight) - statusBarHeight;
            mToolBar.setLayoutParams(params);
        }
        setDisplayHomeAsUpEnabled();

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results reach the page only when its controller implements ILoginHelperView, such as
        // AccountInputController; with any other controller they are dropped.
        ItemController controller = mMistItem.getController();
        if (controller != null && controller instanceof ILoginHelperView) {
            ((ILoginHelperView)controller).onActivityResult(requestCode, resultCode, data);
        }
    }
}
