/*
 * Bluetooth variant of the shared pairing page: it only supplies DeviceBLEConfigPresenter, and its
 * mode switch, menu and camera hooks do nothing.
 */
package com.tuya.smart.tuyaconfig.base.activity;

import android.content.Context;

import com.tuya.smart.tuyaconfig.base.presenter.DeviceConfigPresenter;
import com.tuya.smart.tuyaconfig.base.presenter.DeviceBLEConfigPresenter;
import com.tuya.smart.tuyaconfig.base.view.IDeviceConfigView;

/** A Bluetooth device: its tip page hands on to the Bluetooth pairing page. */
public class EzTipActivity extends BaseDeviceConfigActivity {

    @Override
    public DeviceConfigPresenter getPresenter(Context context, IDeviceConfigView view) {
        // Each call makes a new presenter, bound to the given context and view.
        return new DeviceBLEConfigPresenter(context, view);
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
