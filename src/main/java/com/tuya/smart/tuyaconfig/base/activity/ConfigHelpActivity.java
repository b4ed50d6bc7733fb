/*
 * A help menu page titled from the intent's "Title" extra. Its two entries share one click
 * handler, which tells them apart by view id and asks the presenter to start either the EZ or the
 * AP help; the presenter is released in onDestroy.
 */
package com.tuya.smart.tuyaconfig.base.activity;

import android.os.Bundle;
import android.view.View;

import com.syteno.stencil.base.activity.BaseActivity;
import com.tuya.smart.tuyaconfig.R;
import com.tuya.smart.tuyaconfig.base.presenter.ConfigHelpPresenter;
import com.tuya.smart.tuyaconfig.base.view.IConfigHelpView;

/** Pairing help: the EZ or the AP mode's help page (extras EZ_HELP_URL, AP_HELP_URL). */
public class ConfigHelpActivity extends BaseActivity implements IConfigHelpView, View.OnClickListener {
    private ConfigHelpPresenter mPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.config_activity_help);
        initToolbar();
        setTitle(getIntent().getStringExtra("Title"));
        setDisplayHomeAsUpEnabled();
        // Both entries share this one listener; onClick separates them by id.
        findViewById(R.id.tv_ez_help).setOnClickListener(this);
        findViewById(R.id.tv_ap_help).setOnClickListener(this);
        mPresenter = new ConfigHelpPresenter(this, this);
    }

    @Override
    public void onClick(View v) {
        // Clicks from any other view fall through both branches and do nothing.
        if (v.getId() == R.id.tv_ez_help) {
            mPresenter.startEZConfig();
        } else if (v.getId() == R.id.tv_ap_help) {
            mPresenter.startAPConfig();
        }
    }

    @Override
    protected void onDestroy() {
        // Released while the activity's own teardown has not yet run.
        mPresenter.onDestroy();
        super.onDestroy();
    }

    @Override
    protected String getPageName() {
        return "ConfigHelpActivity";
    }
}
