package com.tuya.smart.tuyaconfig.base.activity.zigbee;

import android.os.Bundle;

import com.syteno.stencil.base.activity.BaseActivity;
import com.tuya.smart.tuyaconfig.R;

/** A gateway's page (extra devid): its sub-devices come with the Zigbee gateway screens. */
public class SmartGatewayActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.config_activity_plain);
        initToolbar();
        setDisplayHomeAsUpEnabled();
    }

    @Override
    protected String getPageName() {
        return "SmartGatewayActivity";
    }
}
