package com.tuya.smart.tuyaconfig.base.model;

import com.syteno.stencil.bean.DeviceTypeConfigBean;

/** The texts and pictures of one pairing mode's pages, from the chosen type's display data. */
public interface IDeviceStatusModel {
    String getAddBtTextNext();

    String getAddBtText();

    String getHelpBtText();

    String getHelpUrl();

    String getTipIconUrl();

    DeviceTypeConfigBean getData();

    void onDestroy();
}
