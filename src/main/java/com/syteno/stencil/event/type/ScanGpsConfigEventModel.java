package com.syteno.stencil.event.type;

/** A GPRS device's uuid read by the scan page. */
public class ScanGpsConfigEventModel {
    private final String uuid;

    public ScanGpsConfigEventModel(String uuid) {
        this.uuid = uuid;
    }

    public String getUuid() {
        return uuid;
    }
}
