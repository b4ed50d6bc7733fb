package com.tuya.smart.tuyaconfig.base.activity;

import android.content.Context;

import com.tuya.smart.tuyaconfig.base.presenter.DeviceConfigPresenter;
import com.tuya.smart.tuyaconfig.base.presenter.DeviceQRCodeConfigPresenter;
import com.tuya.smart.tuyaconfig.base.view.IDeviceConfigView;

/** QR-code pairing (a camera reads the Wi-Fi and token from the phone); its retry starts it anew. */
public class DeviceQRCodeConfigActivity extends BaseDeviceConfigActivity {

    @Override
    public DeviceConfigPresenter getPresenter(Context context, IDeviceConfigView view) {
        return new DeviceQRCodeConfigPresenter(context, view);
    }

    @Override
    public void changeToOtherMode() {
        mPresenter.startConfig();
    }

    @Override
    public void initMenu() {
    }

    @Override
    public void goToOtherModeByCamera() {
    }
}
