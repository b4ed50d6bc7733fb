/*
 * Specializes DeviceConfigPresenter for AP configuration by reporting the AP type and supplying an
 * ApDevStatusModel for device status. It also listens for config-type change events. A change to
 * EZ asks the view to switch modes, and any other type is ignored.
 */
package com.tuya.smart.tuyaconfig.base.presenter;

import android.content.Context;

import com.tuya.smart.tuyaconfig.base.constant.TuyaConfigTypeEnum;
import com.tuya.smart.tuyaconfig.base.model.ApDevStatusModel;
import com.tuya.smart.tuyaconfig.base.model.IDeviceStatusModel;
import com.tuya.smart.tuyaconfig.base.view.IDeviceConfigView;
import com.syteno.stencil.event.DevConfigChangeFragmentEvent;

public class DeviceApConfigPresenter extends DeviceConfigPresenter implements DevConfigChangeFragmentEvent {

    public DeviceApConfigPresenter(Context context, IDeviceConfigView view){
        super(context, view);
    }


    @Override
    public TuyaConfigTypeEnum getConfigType() {
        return TuyaConfigTypeEnum.AP;
    }


    @Override
    public IDeviceStatusModel getDevStatusModel(Context mContext) {
        return new ApDevStatusModel(mContext);
    }

    @Override
    public void changeConfigType(TuyaConfigTypeEnum type) {
        if(type == TuyaConfigTypeEnum.EZ){
            mView.changeToOtherMode();
        }
    }

}
