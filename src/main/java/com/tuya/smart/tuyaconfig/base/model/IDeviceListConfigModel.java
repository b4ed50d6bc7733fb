/*
 * Declares the model behind a device-list configuration screen: searching with Wi-Fi credentials,
 * stopping, reading found devices, starting configuration by uuid or startConnectIpc by ssid, and
 * building a panel intent and owner for a home.
 */
package com.tuya.smart.tuyaconfig.base.model;

import android.content.Intent;

import com.syteno.stencil.bean.config.DeviceSearchBean;

import java.util.List;

public interface IDeviceListConfigModel {
    /**
     * Handler message codes 110 to 113 that implementations send to report list updates and
     * configuration results.
     */
    public static final int MSG_DEVICE_LIST_UPDATE = 110;
    public static final int MSG_CONFIG_SUCCESS = 111;
    public static final int MSG_CONFIG_FAIL = 112;
    public static final int MSG_RETRY_CONFIG_IPC = 113;

    void startSearch(String ssid, String password);

    void stopSearch();

    List<DeviceSearchBean> getDeviceList();

    void startConnectIpc(String ssid);

    void startConfig(String uuid);

    Intent getGotoPanelIntent(String homeId);

    String getDeviceBelongUser(String homeId);

}
