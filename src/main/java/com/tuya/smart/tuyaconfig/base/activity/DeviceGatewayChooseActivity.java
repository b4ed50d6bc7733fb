package com.tuya.smart.tuyaconfig.base.activity;

import android.os.Bundle;

import com.syteno.stencil.base.activity.BaseActivity;
import com.tuya.smart.tuyaconfig.R;

/** The choice of an active gateway for a sub-device: its page comes with the Zigbee gateway screens. */
public class DeviceGatewayChooseActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.config_activity_plain);
        initToolbar();
        setDisplayHomeAsUpEnabled();
    }

    @Override
    protected String getPageName() {
        return "DeviceGatewayChooseActivity";
    }
}
