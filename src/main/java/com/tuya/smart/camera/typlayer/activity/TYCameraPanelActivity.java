package com.tuya.smart.camera.typlayer.activity;

import android.os.Bundle;
import android.widget.TextView;

import com.tuya.smart.camera.R;
import com.tuya.smart.camera.activity.BaseCameraActivity;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.sdk.bean.DeviceBean;

/**
 * The camera's panel (route camera_panel): its name and device id, from the extras that pairing
 * and the device list hand on, else from the device cache.
 */
public class TYCameraPanelActivity extends BaseCameraActivity {
    private static final String TAG = "TYCameraPanelActivity";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.camera_activity_panel);
        initToolbar();
        setDisplayHomeAsUpEnabled();
        String name = getIntent().getStringExtra("extra_camera_name");
        DeviceBean device = TuyaHomeSdk.getDataInstance().getDeviceBean(mDevId);
        if (name == null && device != null) {
            name = device.getName();
        }
        setTitle(name);
        ((TextView) findViewById(R.id.tv_camera_dev_id)).setText(mDevId);
    }

    @Override
    protected String getPageName() {
        return TAG;
    }
}
