/*
 * AP-mode status model. Each text, help-link and icon getter returns the AP-specific field of the
 * configuration bean that the parent parsed from preferences, and getData returns that bean
 * itself.
 */
package com.tuya.smart.tuyaconfig.base.model;

import android.content.Context;

import com.syteno.stencil.bean.DeviceTypeConfigBean;

public class ApDevStatusModel extends DeviceStatusModel {

    public ApDevStatusModel(Context ctx) {
        super(ctx);
    }

    @Override
    public String getAddBtTextNext() {
        return mDeviceTypeConfigBean.getApAddBtText();
    }

    @Override
    public String getAddBtText() {
        // This returns the AP tip text, not a separate add-button text field.
        return mDeviceTypeConfigBean.getApTip();
    }

    @Override
    public String getHelpBtText() {
        return mDeviceTypeConfigBean.getApHelpBtText();
    }

    @Override
    public String getHelpUrl() {
        return mDeviceTypeConfigBean.getApHelpUrl();
    }

    @Override
    public String getTipIconUrl() {
        return mDeviceTypeConfigBean.getApTipIconUrl();
    }

    @Override
    public DeviceTypeConfigBean getData() {
        return mDeviceTypeConfigBean;
    }
}
