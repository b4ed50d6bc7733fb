/*
 * Supplies the EZ-mode texts, help link and tip icon for the add-device status screen, each read
 * from the matching Ez field of the mDeviceTypeConfigBean inherited from DeviceStatusModel.
 */
package com.tuya.smart.tuyaconfig.base.model;

import android.content.Context;

import com.syteno.stencil.bean.DeviceTypeConfigBean;

public class EzDevStatusModel extends DeviceStatusModel {
    public EzDevStatusModel(Context c) {
        super(c);
    }

    /**
     * The next-step button gets the Ez add-button text, while getAddBtText below returns the Ez
     * tip text instead.
     */
    @Override
    public String getAddBtTextNext() {
        return mDeviceTypeConfigBean.getEzAddBtText();
    }

    @Override
    public String getAddBtText() {
        return mDeviceTypeConfigBean.getEzTip();
    }

    @Override
    public String getHelpBtText() {
        return mDeviceTypeConfigBean.getEzHelpBtText();
    }

    @Override
    public String getHelpUrl() {
        return mDeviceTypeConfigBean.getEzHelpUrl();
    }

    @Override
    public String getTipIconUrl() {
        return mDeviceTypeConfigBean.getEzTipIconUrl();
    }

    @Override
    public DeviceTypeConfigBean getData() {
        return mDeviceTypeConfigBean;
        
    }


}
