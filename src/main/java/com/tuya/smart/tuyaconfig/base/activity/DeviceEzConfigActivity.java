package com.tuya.smart.tuyaconfig.base.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.syteno.stencil.utils.PreferencesUtil;
import com.tuya.smart.tuyaconfig.base.presenter.DeviceConfigPresenter;
import com.tuya.smart.tuyaconfig.base.presenter.DeviceEzConfigPresenter;
import com.tuya.smart.tuyaconfig.base.view.IDeviceConfigView;

/** EZ pairing of the chosen type; AP is its other mode. A camera type ("sp") is remembered under CAMERA_CONFIG. */
public class DeviceEzConfigActivity extends BaseDeviceConfigActivity {
    /** Preference: the type being paired is a camera. */
    public static final String CAMERA_CONFIG = "camera_config";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        PreferencesUtil.set(CAMERA_CONFIG, "sp".equals(getIntent().getStringExtra("extra_gategory")));
        super.onCreate(savedInstanceState);
    }

    @Override
    public DeviceConfigPresenter getPresenter(Context context, IDeviceConfigView view) {
        return new DeviceEzConfigPresenter(context, view);
    }

    @Override
    public void changeToOtherMode() {
        Intent intent = new Intent(this, DeviceApConfigActivity.class);
        intent.putExtras(getIntent());
        startActivity(intent);
        finish();
    }

    @Override
    public void initMenu() {
    }

    @Override
    public void goToOtherModeByCamera() {
    }
}
