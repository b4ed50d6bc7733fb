/*
 * The Wi-Fi step of camera pairing. It shows the phone's network name and a password field.
 * WifiChoosePresenter reads and fills these through the IECView getters and setters, and decides
 * when to continue. The network is checked again each time the screen becomes visible, not only
 * once at creation.
 */
package com.tuya.camera.pps.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.tuya.camera.R;
import com.tuya.camera.pps.presenter.WifiChoosePresenter;
import com.tuya.camera.pps.view.IECView;
import com.syteno.stencil.base.activity.BaseActivity;

/** The Wi-Fi step of camera pairing: the phone's network and its password (WifiChoosePresenter). */
public class WifiChooseActivity extends BaseActivity implements IECView, View.OnClickListener {
    private WifiChoosePresenter mPresenter;
    private TextView mTvSsid;
    private EditText mEtPassword;
    private View m5gTip;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pps_activity_wifi_choose);
        initToolbar();
        setTitle(R.string.choose_wifi);
        setDisplayHomeAsUpEnabled();
        mTvSsid = (TextView) findViewById(R.id.tv_wifi_ssid);
        mEtPassword = (EditText) findViewById(R.id.et_wifi_password);
        m5gTip = findViewById(R.id.tv_wifi_5g_tip);
        mTvSsid.setOnClickListener(this);
        findViewById(R.id.bt_wifi_next).setOnClickListener(this);
        mPresenter = new WifiChoosePresenter(this, this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Running on every resume picks up a network the user changed in the system settings while
        // away. The SSID error dialog check follows that refresh.
        mPresenter.checkWifiNetworkStatus();
        mPresenter.showWifissIdErrorDialog();
    }

    @Override
    public void onClick(View v) {
        // Only the next button and the SSID label have this listener, so any click other than next
        // is a tap on the label.
        if (v.getId() == R.id.bt_wifi_next) {
            mPresenter.goNextStep();
        } else {
            mPresenter.userOtherWifi();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        mPresenter.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        mPresenter.onDestroy();
        super.onDestroy();
    }

    @Override
    protected String getPageName() {
        return "WifiChooseActivity";
    }

    @Override
    public String getWifiSsId() {
        // Reads the label back, so the result is whatever setWifiSSID or showNoWifi last put
        // there.
        return mTvSsid.getText().toString();
    }

    @Override
    public void showNoWifi() {
        mTvSsid.setText(R.string.connect_phone_to_network);
    }

    @Override
    public void setWifiSSID(String ret) {
        mTvSsid.setText(ret);
    }

    @Override
    public String getWifiPass() {
        return mEtPassword.getText().toString();
    }

    @Override
    public void setWifiPass(String pass) {
        // Lets the presenter prefill the password field.
        mEtPassword.setText(pass);
    }

    @Override
    public void show5gTip() {
        m5gTip.setVisibility(View.VISIBLE);
    }

    @Override
    public void hide5gTip() {
        m5gTip.setVisibility(View.GONE);
    }
}
