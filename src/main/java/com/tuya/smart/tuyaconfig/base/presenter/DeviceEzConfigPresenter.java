/*
 * Runs the EZ pairing flow: it fixes the type to EZ, uses an EzDevStatusModel, switches the view
 * to the other mode only when AP is requested, and exits on a page-close event.
 */
package com.tuya.smart.tuyaconfig.base.presenter;

import android.content.Context;

import com.tuya.smart.tuyaconfig.base.constant.TuyaConfigTypeEnum;
import com.tuya.smart.tuyaconfig.base.model.EzDevStatusModel;
import com.tuya.smart.tuyaconfig.base.model.IDeviceStatusModel;
import com.tuya.smart.tuyaconfig.base.view.IDeviceConfigView;
import com.syteno.stencil.event.PageCloseEvent;
import com.syteno.stencil.event.type.PageCloseEventModel;

public class DeviceEzConfigPresenter extends DeviceConfigPresenter implements PageCloseEvent {

    public DeviceEzConfigPresenter(Context context, IDeviceConfigView view) {
        super(context, view);
    }

    @Override
    public TuyaConfigTypeEnum getConfigType() {
        return TuyaConfigTypeEnum.EZ;
    }

    @Override
    public IDeviceStatusModel getDevStatusModel(Context context) {
        return new EzDevStatusModel(context);
    }

    /**
     * Only status 6, which requests AP, switches mode; statuses 5 and 15 only cancel the flow
     * here.
     */
    @Override
    public void changeConfigType(TuyaConfigTypeEnum newType) {
        if (newType == TuyaConfigTypeEnum.AP) {
            mView.changeToOtherMode();
        }
    }


    /**
     * Any page-close event exits this screen, whatever its content.
     */
    @Override
    public void onEvent(PageCloseEventModel eventModel) {
        mView.exit();
    }

}
