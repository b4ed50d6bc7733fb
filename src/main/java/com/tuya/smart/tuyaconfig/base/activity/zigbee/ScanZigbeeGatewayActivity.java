package com.tuya.smart.tuyaconfig.base.activity.zigbee;

import android.os.Bundle;

import com.syteno.stencil.base.activity.BaseActivity;
import com.tuya.smart.tuyaconfig.R;

/** The LAN search for new gateways: its page comes with the Zigbee gateway screens. */
public class ScanZigbeeGatewayActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.config_activity_plain);
        initToolbar();
        setDisplayHomeAsUpEnabled();
    }

    @Override
    protected String getPageName() {
        return "ScanZigbeeGatewayActivity";
    }
}
