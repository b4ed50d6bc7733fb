/*
 * Model of the pairing success page; getRoomList starts the fetch and returns nothing itself.
 */
package com.tuya.smart.tuyaconfig.base.model;

public interface IBindDeviceSucModel {
    void getRoomList();
}
