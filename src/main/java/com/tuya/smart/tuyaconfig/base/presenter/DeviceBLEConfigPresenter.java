/*
 * Hands Bluetooth configuration to a separate Activity instead of running it here. startConfig
 * launches the class registered as "bleConfig" in ActivityHashMap with request code 912, and
 * startConfig with a type ignores the type and does the same. It reports the EZ type with an
 * EzDevStatusModel. Config-type changes do nothing, and a page-close event makes the view exit.
 */
package com.tuya.smart.tuyaconfig.base.presenter;

import android.content.Context;
import android.content.Intent;

import com.tuya.smart.tuyaconfig.base.constant.TuyaConfigTypeEnum;
import com.tuya.smart.tuyaconfig.base.model.EzDevStatusModel;
import com.tuya.smart.tuyaconfig.base.model.IDeviceStatusModel;
import com.tuya.smart.tuyaconfig.base.view.IDeviceConfigView;
import com.syteno.stencil.event.PageCloseEvent;
import com.syteno.stencil.event.type.PageCloseEventModel;
import com.syteno.stencil.utils.ActivityHashMap;

public class DeviceBLEConfigPresenter extends DeviceConfigPresenter implements PageCloseEvent {

    public DeviceBLEConfigPresenter(Context mContext, IDeviceConfigView mView) {
        super(mContext, mView);
    }


    @Override
    public void startConfig() {
        Intent intent = new Intent(mContext, ActivityHashMap.getInstance().getActivityClass("bleConfig"));
        mView.startActivityForResult(intent, 912, 0, false);
    }

    @Override
    public TuyaConfigTypeEnum getConfigType() {
        return TuyaConfigTypeEnum.EZ;
    }

    @Override
    public IDeviceStatusModel getDevStatusModel(Context mContext) {
        return new EzDevStatusModel(mContext);
    }

    @Override
    public void changeConfigType(TuyaConfigTypeEnum type) {

    }

    @Override
    public void startConfig(TuyaConfigTypeEnum mConfigType) {
        startConfig();
    }

    @Override
    public void onEvent(PageCloseEventModel event) {
        mView.exit();
    }

}
