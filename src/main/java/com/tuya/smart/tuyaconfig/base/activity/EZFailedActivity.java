/*
 * Failure page after EZ pairing: its retry button restarts pairing on DeviceBindActivity with the
 * same Wi-Fi name and password, passed on under that page's extra names, and then closes itself.
 */
package com.tuya.smart.tuyaconfig.base.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.syteno.stencil.base.activity.BaseActivity;
import com.tuya.smart.tuyaconfig.R;

/** EZ pairing failed: try AP mode with the same Wi-Fi (extras ec_ssid, ec_password). */
public class EZFailedActivity extends BaseActivity implements View.OnClickListener {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.config_fragment_bind_device_failure);
        initToolbar();
        setDisplayHomeAsUpEnabled();
        findViewById(R.id.tv_try_add).setOnClickListener(this);
        // Help is hidden, so retry is the only button that can be clicked.
        findViewById(R.id.tv_add_device_help).setVisibility(View.GONE);
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(this, DeviceBindActivity.class);
        intent.putExtra("config_ssid", getIntent().getStringExtra("ec_ssid"));
        intent.putExtra("config_password", getIntent().getStringExtra("ec_password"));
        // Mode 2 is the value this page always sends; the ssid and password keys change from the
        // ec_ prefix to the config_ prefix.
        intent.putExtra("config_mode", 2);
        startActivity(intent);
        finish();
    }

    @Override
    protected String getPageName() {
        return "EZFailedActivity";
    }
}
