/*
 * Shows a firmware upgrade screen with a WebView notice page, an upgrade row whose title and
 * progress bar follow the upgrade state, and a button that leads on to device configuration.
 * onCreate sets up the title bar and the views, then builds the presenter, passing this activity
 * as both context and view callback along with the launch intent. The presenter drives the screen
 * through the IZZFirmwareView callbacks. changeUpgradeMode arms the upgrade row, showProgress
 * reports percent, upgradeSuccess enables the config button, and gotoActivitySucc or
 * gotoActivityFail close the config step. Click listeners are attached and removed as the state
 * changes, so each control responds only in the states that make this its listener.
 */
package com.tuya.camera.pps.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tuya.camera.R;
import com.tuya.camera.pps.presenter.ZZFirmwareInfoPresenter;
import com.tuya.camera.pps.view.IZZFirmwareView;
import com.tuya.smart.tuyaconfig.base.bean.DeviceTypeBean;
import com.syteno.stencil.base.activity.BaseActivity;
import com.syteno.stencil.utils.ActivityHashMap;
import com.syteno.stencil.utils.ActivityUtils;

public class ZZFirmwareInfoActivity extends BaseActivity implements View.OnClickListener, IZZFirmwareView {

    private WebView mWebView;
    private TextView btnGotoConfig;
    private RelativeLayout mUpgradeRL;
    private ProgressBar mUpgradePbar;
    private TextView mTvTitle;
    private ZZFirmwareInfoPresenter mPresenter;
    public static final String EXTRA_CATEGORY = "extra_gategory";
    public static final String WRAPPER_DEVICE_TYPE_CONFIG_JSON = "wrapper_device_type_config_json";
    public static final String ACTIVITY_CAMERA_AP_CONFIG = "camera_ap_config";
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_zzfirmware_info);
        initTitleBar();
        initView();
        // The presenter is created last, so every view field is already set before it can call
        // back into the view methods.
        initPresenter();
    }

    private void initTitleBar() {
        initToolbar();
        setTitle(getActivityTitle());
        setDisplayHomeAsUpEnabled();
    }

    String getActivityTitle() {
        return getString(R.string.ipc_dormelin_upgrade_title_txt);
    }

    private void initPresenter() {
        mPresenter = new ZZFirmwareInfoPresenter(this, this, getIntent());
    }

    private void initView() {
        initWebView();

        btnGotoConfig = (TextView) findViewById(R.id.btn_goto_config);
        // Both controls start with no listener and the config button starts disabled; only
        // changeUpgradeMode arms the row and only upgradeSuccess or gotoActivityFail arm the
        // button.
        btnGotoConfig.setOnClickListener(null);
        btnGotoConfig.setEnabled(false);

        mUpgradeRL = (RelativeLayout) findViewById(R.id.upgrade_layout);
        mUpgradeRL.setOnClickListener(null);

        mUpgradePbar = (ProgressBar) findViewById(R.id.upgrade_progressBar);

        mTvTitle = (TextView) findViewById(R.id.upgrade_title);
    }

    private void initWebView() {
        mWebView = (WebView) findViewById(R.id.wv_upgrade_notice);
        // Colour 0 is fully transparent, so the layout background shows behind the page.
        mWebView.setBackgroundColor(0);
        mWebView.loadUrl("https://images.vendor.example/app/html/Critical_Update.html");
        mWebView.getSettings().setJavaScriptEnabled(true);
        // The loading indicator stays up until onProgressChanged reports 100, which hides it.
        showLoading();
        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                if (newProgress == 100) {
                    hideLoading();
                }
                super.onProgressChanged(view, newProgress);
            }
        });
    }

    @Override
    public void onClick(View v) {
        if (R.id.upgrade_layout == v.getId()) {
            mPresenter.upgradeFirmware();
        } else if (R.id.btn_goto_config == v.getId()) {
            // The listener is removed before the lookup so further taps do nothing while it runs;
            // gotoActivityFail puts it back.
            btnGotoConfig.setOnClickListener(null);
            mPresenter.getDeviceTypeBeanList();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mPresenter.onDestroy();
    }

    @Override
    public void changeUpgradeMode(int mode) {
        // Mode 3 shows the retry text and any other value shows the upgrade text; both branches
        // make the row clickable, so a tap reaches upgradeFirmware.
        if (3 == mode) {
            mTvTitle.setText(R.string.ipc_dormelin_retry_button_txt);
            mUpgradeRL.setOnClickListener(this);
        } else {
            mTvTitle.setText(R.string.ipc_dormelin_upgrade_button_txt);
            mUpgradeRL.setOnClickListener(this);
        }
    }

    @Override
    public void showProgress(int precent) {
        // For example, a percent of 40 gives the upgrading string followed by "(40% )", and the
        // bar is set to 40 and made visible.
        String txt = getResources().getString(R.string.upgrading)+"("+precent+"% )";
        mTvTitle.setText(txt);
        mUpgradePbar.setProgress(precent);
        mUpgradePbar.setVisibility(View.VISIBLE);
    }

    @Override
    public void upgradeSuccess() {
        mTvTitle.setText(R.string.ipc_dormelin_upgrade_success_txt);
        mUpgradePbar.setVisibility(View.GONE);
        btnGotoConfig.setOnClickListener(this);
        btnGotoConfig.setEnabled(true);
        // Once the upgrade succeeds the row stops taking clicks, and the config button is the only
        // armed control.
        mUpgradeRL.setOnClickListener(null);
    }

    @Override
    public void upgradeFail() {
        // Only the title and the config button change here; the row keeps the listener that
        // changeUpgradeMode set, so a tap on it still calls upgradeFirmware.
        mTvTitle.setText(R.string.ipc_dormelin_retry_button_txt);
        btnGotoConfig.setOnClickListener(null);
        btnGotoConfig.setEnabled(false);
    }

    @Override
    public void reconnectDevice() {
        mTvTitle.setText(R.string.ipc_dormelin_reconnect_button_txt);
        btnGotoConfig.setOnClickListener(null);
        btnGotoConfig.setEnabled(false);
    }

    @Override
    public void gotoActivitySucc(DeviceTypeBean deviceTypeBean) {
        // The target class is looked up by key in the ActivityHashMap registry, and the bean's
        // category travels under EXTRA_CATEGORY.
        Intent intent = new Intent(ZZFirmwareInfoActivity.this, ActivityHashMap.getInstance().getActivityClass("panel_device_config_qrcode"));

        intent.putExtra(EXTRA_CATEGORY, deviceTypeBean.getCategory());
        ActivityUtils.startActivity(this, intent,0,true);

    }

    @Override
    public void gotoActivityFail() {
        // This re-arms the button that onClick disarmed, so the user can start the lookup again.
        btnGotoConfig.setOnClickListener(this);
        btnGotoConfig.setEnabled(true);
    }

    @Override
    protected String getPageName() {
        return "ZZFirmwareInfoActivity";
    }
}
