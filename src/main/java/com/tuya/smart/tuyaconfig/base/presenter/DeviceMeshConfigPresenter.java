/*
 * Uses the EZ type and status model, but every startConfig call opens the activity registered
 * under "bleScan" instead of the Wi-Fi pages. Because startConfig(type) is overridden as well,
 * mConfigType stays EZ. changeConfigType does nothing, and a page-close event exits the screen.
 */
package com.tuya.smart.tuyaconfig.base.presenter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.tuya.smart.tuyaconfig.base.constant.TuyaConfigTypeEnum;
import com.tuya.smart.tuyaconfig.base.model.EzDevStatusModel;
import com.tuya.smart.tuyaconfig.base.model.IDeviceStatusModel;
import com.tuya.smart.tuyaconfig.base.view.IDeviceConfigView;
import com.syteno.stencil.event.PageCloseEvent;
import com.syteno.stencil.event.type.PageCloseEventModel;
import com.syteno.stencil.utils.ActivityHashMap;
import com.syteno.stencil.utils.ActivityUtils;

public class DeviceMeshConfigPresenter extends DeviceConfigPresenter implements PageCloseEvent {

    public DeviceMeshConfigPresenter(Context context, IDeviceConfigView view) {

        super(context, view);
    }

    @Override
    public void startConfig() {
        Intent ble = new Intent(mContext, ActivityHashMap.getInstance().getActivityClass("bleScan"));
        // The cast requires the presenter to have been built with an Activity as its context.
        ActivityUtils.startActivity((Activity) mContext, ble,0,false);
    }

    @Override
    public void startConfig(TuyaConfigTypeEnum type) {
        // The requested type is ignored, so a Wi-Fi page event also leads to the BLE scan screen.
        startConfig();
    }

    @Override
    public TuyaConfigTypeEnum getConfigType() {
        return TuyaConfigTypeEnum.EZ;
    }

    @Override
    public IDeviceStatusModel getDevStatusModel(Context context) {
        return new EzDevStatusModel(context);
    }

    @Override
    public void changeConfigType(TuyaConfigTypeEnum newType) {

    }

    @Override
    public void onEvent(PageCloseEventModel eventModel) {
        mView.exit();
    }

}
