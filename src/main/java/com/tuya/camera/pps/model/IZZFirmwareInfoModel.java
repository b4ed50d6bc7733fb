/*
 * Contract for a firmware and device-info model: device info and type lookups, version checks,
 * upgrade with percent polling, P2P connect and connection check. The five int constants, NONE (0)
 * through UPGARD_SUCC (4), name the upgrade states, with UPGARD_ERROR and UPGARD_SUCC as the two
 * outcomes.
 */
package com.tuya.camera.pps.model;

import com.tuya.camera.pps.bean.ZZDeviceInfoBean;
import com.tuya.smart.tuyaconfig.base.bean.DeviceTypeBean;

import java.util.List;

public interface IZZFirmwareInfoModel {

    public static final int NONE = 0;
    public static final int UPGADE = 1;
    public static final int UPGADING = 2;
    public static final int UPGARD_ERROR = 3;
    public static final int UPGARD_SUCC = 4;


    void firmwareUpgrade(String oldVersion, String newVersion);
    void onDestroy();
    void requestDevInfo(ZZFirmwareInfoModel.OnRequestDevInfoListener onRequestDevInfoListener);
    void requestUpgradePercent();
    ZZDeviceInfoBean getDeviceBean();
    void checkVersionUpdate(String version);
    void getDeviceType();
    List<DeviceTypeBean> getDeviceTypeBeanList();
    void connectIPC(String uuid);
    boolean p2pIsconnect();

}
