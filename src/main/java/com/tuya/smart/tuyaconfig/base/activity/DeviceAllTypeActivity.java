package com.tuya.smart.tuyaconfig.base.activity;

import android.os.Bundle;

import com.syteno.stencil.base.activity.BaseActivity;
import com.tuya.smart.tuyaconfig.R;

/** All device types in one list: nothing in the app opens it yet. */
public class DeviceAllTypeActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.config_activity_plain);
        initToolbar();
        setDisplayHomeAsUpEnabled();
    }

    @Override
    protected String getPageName() {
        return "DeviceAllTypeActivity";
    }
}
