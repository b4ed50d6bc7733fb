package com.tuya.smart.tuyaconfig.base.activity;

import android.content.Context;

import com.tuya.smart.tuyaconfig.base.presenter.DeviceConfigPresenter;
import com.tuya.smart.tuyaconfig.base.presenter.DeviceGPRSConfigPresenter;
import com.tuya.smart.tuyaconfig.base.view.IDeviceConfigView;

/** A GPRS device: its tip page hands on to the scan page, whose code binds it. */
public class GPRSTipActivity extends BaseDeviceConfigActivity {

    @Override
    public DeviceConfigPresenter getPresenter(Context context, IDeviceConfigView view) {
        return new DeviceGPRSConfigPresenter(context, view);
    }

    @Override
    public void changeToOtherMode() {

    }

    @Override
    public void initMenu() {
    }

    @Override
    public void goToOtherModeByCamera() {
    }
}
