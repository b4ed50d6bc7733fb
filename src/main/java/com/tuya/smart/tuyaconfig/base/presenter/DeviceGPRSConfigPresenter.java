/*
 * Uses the EZ type and status model, but startConfig() opens the activity registered under "scan"
 * instead of the Wi-Fi choose page. changeConfigType does nothing, so statuses 5, 6 and 15 only
 * cancel the flow.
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

public class DeviceGPRSConfigPresenter extends DeviceConfigPresenter implements PageCloseEvent {

    public DeviceGPRSConfigPresenter(Context context, IDeviceConfigView view) {
        super(context, view);
    }

    /**
     * Only the no-argument form is overridden; a Wi-Fi page event still reaches the base
     * startConfig(type) and shows the Wi-Fi choose page.
     */
    @Override
    public void startConfig() {
        Intent intent = new Intent(mContext, ActivityHashMap.getInstance().getActivityClass("scan"));
        mView.startActivityForResult(intent, 0,0,false);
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

    /**
     * Any page-close event exits this screen.
     */
    @Override
    public void onEvent(PageCloseEventModel eventModel) {
        mView.exit();
    }

}
