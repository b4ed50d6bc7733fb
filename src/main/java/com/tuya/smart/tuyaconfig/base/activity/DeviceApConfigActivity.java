/*
 * The AP variant of the shared pairing page: it supplies the AP-mode presenter and, when asked to
 * switch modes, hands the same extras to the EZ page.
 */
package com.tuya.smart.tuyaconfig.base.activity;

import android.content.Context;
import android.content.Intent;

import com.tuya.smart.tuyaconfig.base.presenter.DeviceConfigPresenter;
import com.tuya.smart.tuyaconfig.base.presenter.DeviceApConfigPresenter;
import com.tuya.smart.tuyaconfig.base.view.IDeviceConfigView;

/** AP pairing of the chosen type (the device opens a hotspot); EZ is its other mode. */
public class DeviceApConfigActivity extends BaseDeviceConfigActivity {

    @Override
    public DeviceConfigPresenter getPresenter(Context context, IDeviceConfigView view) {
        return new DeviceApConfigPresenter(context, view);
    }

    @Override
    public void changeToOtherMode() {
        // Every extra of this intent is copied, so the EZ page gets the same Wi-Fi and type data;
        // finish keeps back from returning here.
        Intent intent = new Intent(this, DeviceEzConfigActivity.class);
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
