/*
 * Supplies the add-screen texts, help link and tip icon for gateway sub-devices by reading the Ez
 * fields of the inherited mDeviceTypeConfigBean. For the same bean it returns the same values as
 * EzDevStatusModel.
 */
package com.tuya.smart.tuyaconfig.base.model;

import android.content.Context;

import com.syteno.stencil.bean.DeviceTypeConfigBean;

public class GWChildDevStatusModel extends DeviceStatusModel {
    public GWChildDevStatusModel(Context c) {
        super(c);

    }

    /**
     * getAddBtTextNext and getAddBtText read different fields: the Ez add-button text and the Ez
     * tip.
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
