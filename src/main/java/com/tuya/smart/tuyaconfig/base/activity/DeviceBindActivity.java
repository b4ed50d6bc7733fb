/*
 * A pairing progress page: onCreate finds the views and starts pairing through
 * MultiECBindPresenter, which then drives the page through the view callbacks below. The page
 * moves between a searching state with a progress bar, a success state, and a failure state with
 * retry and help buttons. The two buttons and the back key only forward to the presenter; the page
 * itself decides nothing.
 */
package com.tuya.smart.tuyaconfig.base.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.syteno.stencil.base.activity.BaseActivity;
import com.syteno.stencil.bean.DevConfigFacadeBean;
import com.tuya.smart.tuyaconfig.R;
import com.tuya.smart.tuyaconfig.base.presenter.MultiECBindPresenter;
import com.tuya.smart.tuyaconfig.base.view.IMultiECBindView;

import java.util.List;

/**
 * The older pairing page (extras config_ssid, config_password, config_mode): progress, then the
 * paired devices or the failure; it answers its caller with the 101x result codes.
 */
public class DeviceBindActivity extends BaseActivity implements IMultiECBindView, View.OnClickListener {
    private MultiECBindPresenter mPresenter;
    private ProgressBar mProgressBar;
    private TextView mTvStatus;
    private TextView mTvDevices;
    private View mBtnRetry;
    private View mBtnHelp;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.config_activity_device_bind);
        initToolbar();
        setTitle(R.string.ty_add_device_sort);
        mProgressBar = (ProgressBar) findViewById(R.id.pb_config);
        mTvStatus = (TextView) findViewById(R.id.tv_config_status);
        mTvDevices = (TextView) findViewById(R.id.tv_dev_name);
        mBtnRetry = findViewById(R.id.tv_try_add);
        mBtnRetry.setOnClickListener(this);
        mBtnHelp = findViewById(R.id.tv_add_device_help);
        mBtnHelp.setOnClickListener(this);
        mPresenter = new MultiECBindPresenter(this, this);
        // Pairing starts only after every view the callbacks touch has been assigned.
        mPresenter.startConfig();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_try_add) {
            mPresenter.reStartEZConfig();
        } else if (v.getId() == R.id.tv_add_device_help) {
            mPresenter.goForHelp();
        }
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed is not called, so back never closes the page directly; the
        // presenter's confirmStop decides what happens.
        mPresenter.confirmStop();
    }

    /**
     * Shared setter for the single status line; takes a string resource id.
     */
    private void status(int textRes) {
        mTvStatus.setText(textRes);
    }

    @Override
    public void hideSubPage() {
    }

    @Override
    public void showSubPage() {
    }

    @Override
    public void hideMainPage() {
    }

    @Override
    public void showConnectPage() {
        // Resets from a failure state: the bar comes back, and retry and help stay hidden until a
        // later failure.
        mProgressBar.setVisibility(View.VISIBLE);
        mBtnRetry.setVisibility(View.GONE);
        mBtnHelp.setVisibility(View.GONE);
        status(R.string.ty_config_searching);
    }

    @Override
    public void setConnectProgress(float progress, int duration) {
        // The float is truncated, not rounded: 42.9 sets the bar to 42.
        mProgressBar.setProgress((int) progress);
    }

    @Override
    public void showBindDeviceSuccessFinalTip() {
        // Shows the same text as showBindDeviceSuccessTip.
        status(R.string.ty_config_device_bound);
    }

    @Override
    public void showFailurePage() {
        // The only state that shows retry and help; showNetWorkFailurePage reuses it.
        mProgressBar.setVisibility(View.GONE);
        status(R.string.ty_ez_status_failed);
        mBtnRetry.setVisibility(View.VISIBLE);
        mBtnHelp.setVisibility(View.VISIBLE);
    }

    @Override
    public void showSuccessPage(int seconds) {
        // The bar hides, but retry and help keep whatever visibility they already had.
        mProgressBar.setVisibility(View.GONE);
        status(R.string.ty_config_device_success);
    }

    @Override
    public void showNetWorkFailurePage() {
        showFailurePage();
    }

    @Override
    public void setAddDeviceName(String name) {
        mTvDevices.setText(name);
    }

    @Override
    public void showBindDeviceSuccessTip() {
        status(R.string.ty_config_device_bound);
    }

    @Override
    public void showDeviceFindTip(String devId) {
        status(R.string.ty_config_device_found);
    }

    @Override
    public void showConfigSuccessTip() {
        status(R.string.ty_config_device_success);
    }

    @Override
    public void updateDevList(List<DevConfigFacadeBean> devices) {
        // Names are joined with line breaks, so Lamp and Plug give "Lamp\nPlug"; an empty list
        // clears the text.
        StringBuilder names = new StringBuilder();
        for (DevConfigFacadeBean bean : devices) {
            names.append(names.length() > 0 ? "\n" : "").append(bean.getName());
        }
        mTvDevices.setText(names);
    }

    @Override
    public void hideProgressBar() {
        mProgressBar.setVisibility(View.GONE);
    }

    @Override
    protected void onDestroy() {
        // Released before the activity's own teardown runs.
        mPresenter.onDestroy();
        super.onDestroy();
    }

    @Override
    protected String getPageName() {
        return "DeviceBindActivity";
    }
}
