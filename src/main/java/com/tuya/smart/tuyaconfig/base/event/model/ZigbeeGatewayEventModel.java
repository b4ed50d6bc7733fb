/*
 * Event payload carrying one gateway device id, set once in the constructor and never changed.
 */
package com.tuya.smart.tuyaconfig.base.event.model;

public class ZigbeeGatewayEventModel {
    private final String devId;

    public ZigbeeGatewayEventModel(String devId) {
        this.devId = devId;
    }

    public String getDevId() {
        return devId;
    }
}
