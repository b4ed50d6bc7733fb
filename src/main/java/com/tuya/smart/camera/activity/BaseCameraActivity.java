package com.tuya.smart.camera.activity;

import android.os.Bundle;

import com.syteno.stencil.base.activity.BaseActivity;

/** Base of the camera screens: the camera's device id comes in the intent as "extra_camera_uuid". */
public abstract class BaseCameraActivity extends BaseActivity {
    protected String mDevId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        mDevId = getIntent().getStringExtra("extra_camera_uuid");
        super.onCreate(savedInstanceState);
    }
}
