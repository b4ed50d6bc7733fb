/*
 * Model for scan pairing; deviceGprsBind takes a device uuid and a time zone text and returns
 * nothing.
 */
package com.tuya.smart.tuyaconfig.base.model;

public interface IDeviceScanModel {
    void deviceGprsBind(String uuid, String timeZone);
}
