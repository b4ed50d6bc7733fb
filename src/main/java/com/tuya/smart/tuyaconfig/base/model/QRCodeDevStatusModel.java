/*
 * Supplies the QR-code mode texts, help link and tip icon for the add-device status screen, each
 * read from the matching Qc field of the inherited mDeviceTypeConfigBean.
 */
package com.tuya.smart.tuyaconfig.base.model;

import android.content.Context;

import com.syteno.stencil.bean.DeviceTypeConfigBean;

public class QRCodeDevStatusModel extends DeviceStatusModel {

    public QRCodeDevStatusModel(Context c) {
        super(c);
    }

    /**
     * The next-step button gets the Qc add-button text, while getAddBtText below returns the Qc
     * tip text instead.
     */
    @Override
    public String getAddBtTextNext() {
        return mDeviceTypeConfigBean.getQcAddBtText();
    }

    @Override
    public String getAddBtText() {
        return mDeviceTypeConfigBean.getQcTip();
    }

    @Override
    public String getHelpBtText() {
        return mDeviceTypeConfigBean.getQcHelpBtText();
    }

    @Override
    public String getHelpUrl() {
        return mDeviceTypeConfigBean.getQcHelpUrl();
    }

    @Override
    public String getTipIconUrl() {
        return mDeviceTypeConfigBean.getQcTipIconUrl();
    }

    @Override
    public DeviceTypeConfigBean getData() {
        return mDeviceTypeConfigBean;
    }
}
