/*
 * The camera pairing screen. It holds four overlaid panels (main progress, AP sub page, success,
 * failure) and lets CameraBindPresenter decide which one shows. Pairing starts as soon as the
 * screen is created. From then on the presenter drives the screen through the ICameraBindView
 * callbacks below, and each button click is forwarded to it. The screen closes either through
 * exit, which sets a result for the caller, or through finishActivity.
 */
package com.tuya.camera.pps.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.tuya.camera.R;
import com.tuya.camera.pps.presenter.CameraBindPresenter;
import com.tuya.camera.pps.utils.AddDeviceUtils;
import com.tuya.camera.pps.view.ICameraBindView;
import com.syteno.stencil.base.activity.BaseActivity;

/**
 * Binds a camera with a progress bar (CameraBindPresenter): in EZ mode at once; in AP mode after
 * the user has joined the camera's hotspot (the sub page), or through the search list.
 */
public class DeviceCameraBindActivity extends BaseActivity implements ICameraBindView, View.OnClickListener {
    private CameraBindPresenter mPresenter;
    private View mMainPage;
    private View mSubPage;
    private View mSuccessPage;
    private View mFailurePage;
    private ProgressBar mProgressBar;
    private TextView mTvProgress;
    private TextView mTvTip;
    private TextView mTvFailure;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pps_activity_camera_bind);
        initToolbar();
        setTitle(R.string.pps_tip_add);
        setDisplayHomeAsUpEnabled();
        mMainPage = findViewById(R.id.ll_bind_main);
        mSubPage = findViewById(R.id.ll_bind_sub);
        mSuccessPage = findViewById(R.id.ll_bind_success);
        mFailurePage = findViewById(R.id.ll_bind_failure);
        mProgressBar = (ProgressBar) findViewById(R.id.pb_bind_progress);
        mTvProgress = (TextView) findViewById(R.id.tv_bind_progress);
        mTvTip = (TextView) findViewById(R.id.tv_bind_tip);
        mTvFailure = (TextView) findViewById(R.id.tv_bind_failure);
        findViewById(R.id.bt_ap_next).setOnClickListener(this);
        findViewById(R.id.bt_ap_search_list).setOnClickListener(this);
        findViewById(R.id.bt_bind_retry).setOnClickListener(this);
        findViewById(R.id.bt_bind_help).setOnClickListener(this);
        findViewById(R.id.bt_bind_done).setOnClickListener(this);
        // The views must be looked up before the presenter exists. startConfig can call back into
        // the view methods at once.
        mPresenter = new CameraBindPresenter(this, this);
        mPresenter.startConfig();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Each button maps to one presenter call. The done button skips the presenter and returns
        // RESULT_ADD_DEVICE_SUCCESS with no data.
        if (id == R.id.bt_ap_next) {
            mPresenter.apConfigNet();
        } else if (id == R.id.bt_ap_search_list) {
            // The search list is opened from this activity, so its result comes back through
            // onActivityResult below.
            mPresenter.gotoApCameraBind(this);
        } else if (id == R.id.bt_bind_retry) {
            mPresenter.reStartEZConfig();
        } else if (id == R.id.bt_bind_help) {
            mPresenter.goForHelp();
        } else if (id == R.id.bt_bind_done) {
            exit(AddDeviceUtils.RESULT_ADD_DEVICE_SUCCESS, null);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result is forwarded, so the presenter must ignore request codes it did not start.
        mPresenter.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        // The presenter is torn down before super.onDestroy, while the views it may still
        // reference are intact.
        mPresenter.onDestroy();
        super.onDestroy();
    }

    @Override
    protected String getPageName() {
        return "DeviceCameraBindActivity";
    }

    @Override
    public void exit(int resultCode, Intent data) {
        setResult(resultCode, data);
        finish();
    }

    @Override
    public void hideMainPage() {
        mMainPage.setVisibility(View.GONE);
    }

    @Override
    public void hideSubPage() {
        mSubPage.setVisibility(View.GONE);
    }

    @Override
    public void showSubPage() {
        mSubPage.setVisibility(View.VISIBLE);
    }

    @Override
    public void showConnectPage() {
        // Leaving the AP sub page: the hotspot step is over and the progress panel takes its
        // place.
        mSubPage.setVisibility(View.GONE);
        mMainPage.setVisibility(View.VISIBLE);
        mTvTip.setText(R.string.bluetooth_scanningdevice);
    }

    @Override
    public void setConnectProgress(float progress, int duration) {
        // The duration is ignored, and progress is truncated, not rounded. For example, 42.7 shows
        // as 42 on the bar and as "42%".
        mProgressBar.setProgress((int) progress);
        mTvProgress.setText((int) progress + "%");
    }

    @Override
    public void finishActivity() {
        finish();
    }

    @Override
    public void showConfigSuccessTip() {
        mTvTip.setText(R.string.pps_bind_config_success);
    }

    @Override
    public void showSuccessPage(int type) {
        // Only the main panel is hidden here. Unlike showFailurePage, this does not hide the sub
        // page.
        mMainPage.setVisibility(View.GONE);
        mSuccessPage.setVisibility(View.VISIBLE);
    }

    @Override
    public void showFailurePage() {
        mMainPage.setVisibility(View.GONE);
        mSubPage.setVisibility(View.GONE);
        mTvFailure.setText(R.string.pps_tip_fail);
        mFailurePage.setVisibility(View.VISIBLE);
    }

    @Override
    public void showNetWorkFailurePage() {
        showFailurePage();
        // This must run after showFailurePage, which sets the generic failure text. The network
        // message overwrites it.
        mTvFailure.setText(R.string.ty_network_error);
    }

    @Override
    public void showDeviceFindTip(String gwId) {
        // The gateway id is formatted into the found-device string resource.
        mTvTip.setText(getString(R.string.pps_bind_device_found, gwId));
    }

    @Override
    public void setAddDeviceName(String name) {
        mTvTip.setText(name);
    }

    @Override
    public void showBindDeviceSuccessTip() {
        // Shows the same text as showConfigSuccessTip.
        mTvTip.setText(R.string.pps_bind_config_success);
    }

    @Override
    public void showBindDeviceSuccessFinalTip() {
        // The type argument is not used by showSuccessPage, so 0 only fills the parameter.
        showSuccessPage(0);
    }
}
