/*
 * A type-list view that also receives a list of gateway devices.
 */
package com.tuya.smart.tuyaconfig.base.view;

import com.tuya.smart.sdk.bean.DeviceBean;

import java.util.List;

public interface IDeviceGatewayView extends IDeviceTypeView {
    void updateGateWayList(List<DeviceBean> list);
}
