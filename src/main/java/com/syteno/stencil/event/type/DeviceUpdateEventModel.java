package com.syteno.stencil.event.type;

/** A device (devId) or, with none, the home's device list changed. */
public class DeviceUpdateEventModel {
    private final String devId;

    public DeviceUpdateEventModel(String devId) {
        this.devId = devId;
    }

    public String getDevId() {
        return devId;
    }
}
