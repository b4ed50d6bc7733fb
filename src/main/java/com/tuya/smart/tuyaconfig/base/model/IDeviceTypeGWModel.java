package com.tuya.smart.tuyaconfig.base.model;

/** The device type model of the gateway scan, whose LAN searcher can be stopped. */
public interface IDeviceTypeGWModel extends IDeviceTypeModel {
    void onDestroySearcher();
}
