/*
 * Read-only face of a DeviceTypeBean for list screens: the bean is fixed at construction and each
 * getter reads through to it, so later changes to the bean show here.
 */
package com.tuya.smart.tuyaconfig.base.bean;

/** A type of the list as the screens show it. */
public class DeviceTypeBeanWrapper {
    private final DeviceTypeBean typeBean;

    public DeviceTypeBeanWrapper(DeviceTypeBean typeBean) {
        this.typeBean = typeBean;
    }

    public DeviceTypeBean getTypeBean() {
        return typeBean;
    }

    public String getName() {
        return typeBean.getName();
    }

    public String getIconUrl() {
        return typeBean.getIcon();
    }

    public String getType() {
        return typeBean.getType();
    }
}
