/*
 * Shows a help page in a web view: onCreate loads the URL from the intent's "Uri" extra, and a
 * presenter built with this page as its view gets the web view through getWebView; onDestroy
 * releases that presenter before the activity's own teardown.
 */
package com.tuya.smart.tuyaconfig.base.activity;

import android.os.Bundle;

import com.syteno.stencil.base.activity.BaseActivity;
import com.syteno.stencil.component.webview.webview.TuyaWebView;
import com.tuya.smart.tuyaconfig.R;
import com.tuya.smart.tuyaconfig.base.presenter.ConfigDeviceWebViewPresenter;
import com.tuya.smart.tuyaconfig.base.view.IConfigDeviceWebViewView;

/** A pairing help page (extra Uri); the page can switch the pairing mode through the plugin TYSmartConfig. */
public class ConfigDeviceWebViewActivity extends BaseActivity implements IConfigDeviceWebViewView {
    private TuyaWebView mWebView;
    private ConfigDeviceWebViewPresenter mPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.config_activity_web_view);
        initToolbar();
        setTitle(R.string.ty_ez_help);
        setDisplayHomeAsUpEnabled();
        // Assigned before the presenter is constructed, so getWebView already returns the view if
        // the presenter asks for it while it is being built.
        mWebView = (TuyaWebView) findViewById(R.id.web_view);
        mPresenter = new ConfigDeviceWebViewPresenter(this, this);
        String uri = getIntent().getStringExtra("Uri");
        // Without the extra nothing is loaded and the page stays blank.
        if (uri != null) {
            mWebView.loadUrl(uri);
        }
    }

    @Override
    public TuyaWebView getWebView() {
        return mWebView;
    }

    @Override
    protected void onDestroy() {
        mPresenter.onDestroy();
        super.onDestroy();
    }

    @Override
    protected String getPageName() {
        return "ConfigDeviceWebViewActivity";
    }
}
