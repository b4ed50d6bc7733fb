/*
 * Gateway configuration screen built on the shared config base with a DeviceGWConfigPresenter.
 * Switching to another mode finishes with RESULT_CANCELED, and ending the join flow clears
 * fragments but leaves the activity open.
 */
package com.tuya.smart.tuyaconfig.base.activity.zigbee;

import android.content.Context;

import com.tuya.smart.tuyaconfig.base.activity.BaseDeviceConfigActivity;
import com.tuya.smart.tuyaconfig.base.presenter.DeviceConfigPresenter;
import com.tuya.smart.tuyaconfig.base.presenter.zigbee.DeviceGWConfigPresenter;
import com.tuya.smart.tuyaconfig.base.view.IDeviceConfigView;

public class DeviceGWConfigActivity extends BaseDeviceConfigActivity {

    @Override
    public void changeToOtherMode() {
        setResult(RESULT_CANCELED);
        finish();
    }

    @Override
    public void initMenu() {

    }

    @Override
    public DeviceConfigPresenter getPresenter(Context context, IDeviceConfigView iDeviceConfigView) {
        // The presenter is stored in the inherited field as well as returned.
        mPresenter = new DeviceGWConfigPresenter(context, iDeviceConfigView);
        return mPresenter;
    }

    @Override
    public void finishActivity() {        //结束加网流程
        clearFragments();
    }

    @Override
    public void goToOtherModeByCamera() {

    }

}
