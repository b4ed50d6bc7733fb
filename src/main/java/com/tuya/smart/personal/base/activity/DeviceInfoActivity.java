package com.tuya.smart.personal.base.activity;

import android.os.Build;
import android.os.Bundle;

import com.tuya.smart.personal.R;

/** The phone's maker, model and system version (from the debug menu). */
public class DeviceInfoActivity extends PlainListActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.personal_device_info);
        addRow(Build.MANUFACTURER + " " + Build.MODEL, null);
        addRow("Android " + Build.VERSION.RELEASE + " (" + Build.VERSION.SDK_INT + ")", null);
    }
}
