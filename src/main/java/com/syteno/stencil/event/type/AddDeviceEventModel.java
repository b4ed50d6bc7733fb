package com.syteno.stencil.event.type;

import com.syteno.stencil.bean.CommonDeviceBean;

/** A device to add, and where the request came from ("4": the scan page). */
public class AddDeviceEventModel {
    private final String source;
    private final CommonDeviceBean bean;

    public AddDeviceEventModel(String source, CommonDeviceBean bean) {
        this.source = source;
        this.bean = bean;
    }

    public String getSource() {
        return source;
    }

    public CommonDeviceBean getBean() {
        return bean;
    }
}
