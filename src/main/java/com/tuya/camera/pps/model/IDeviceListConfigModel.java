/*
 * Contract for the list-based camera config flow implemented by CameraDeviceListConfigModel. The
 * four codes are the handler message values that flow uses for list refresh, success, failure and
 * delayed reconnect retries.
 */
package com.tuya.camera.pps.model;

import android.content.Intent;

import com.syteno.stencil.bean.config.DeviceSearchBean;

import java.util.List;

public interface IDeviceListConfigModel {
     int MSG_RETRY_CONFIG_IPC = 113;
     int MSG_DEVICE_LIST_UPDATE = 110;
     int MSG_CONFIG_SUCCESS = 111;
     int MSG_CONFIG_FAIL = 112;

    void startSearch(String ssid,String pwd);
    void stopSearch();
    List<DeviceSearchBean> getDeviceList();
    void startConfig(String id);
    void startConnectIpc(String id);
    Intent getGotoPanelIntent(String id);
    String getDeviceBelongUser(String id);
}
