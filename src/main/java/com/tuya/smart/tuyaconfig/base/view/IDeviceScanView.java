/*
 * View callbacks for a scan: loading, a uuid, confirmation, and success with a device id.
 */
package com.tuya.smart.tuyaconfig.base.view;

public interface IDeviceScanView {
    void hideLoading();

    void gotoSucc(String devId);

    void updateUUid(String uuid);

    void updateConfirm();
}
