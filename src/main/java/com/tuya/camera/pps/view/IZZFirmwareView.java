/*
 * View contract for a firmware upgrade screen. It reports progress, mode changes and reconnects,
 * shows success or failure, and navigates onward with the device type.
 */
package com.tuya.camera.pps.view;

import com.tuya.smart.tuyaconfig.base.bean.DeviceTypeBean;

public interface IZZFirmwareView {
    void gotoActivityFail();

    void gotoActivitySucc(DeviceTypeBean bean);

    void showToast(int tip);

    void showProgress(int process);

    void changeUpgradeMode(int mode);

    void reconnectDevice();

    void upgradeSuccess();

    void upgradeFail();
}
