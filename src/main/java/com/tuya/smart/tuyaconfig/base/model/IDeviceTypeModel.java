/*
 * Model of the device type page: the request methods return nothing, so callers start
 * requestTypeList, requestGatewayDevList or requestGWToken and read getDeviceTypeList,
 * getActivedGateviewList or getGWToken afterwards; onDestroy ends it.
 */
package com.tuya.smart.tuyaconfig.base.model;

import com.tuya.smart.android.hardware.bean.HgwBean;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.tuya.smart.tuyaconfig.base.bean.DeviceTypeBeanWrapper;

import java.util.List;

public interface IDeviceTypeModel {
    void createVirtualData();

    void requestTypeList();

    List<DeviceTypeBeanWrapper> getDeviceTypeList();

    List<HgwBean> getGatewayList();

    void requestGatewayDevList();

    void requestGWToken();

    String getGWToken();

    boolean isHasActivedGateview();

    List<DeviceBean> getActivedGateviewList();

    void onDestroy();
}
