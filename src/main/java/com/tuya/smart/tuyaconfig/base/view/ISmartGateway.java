/*
 * Pairs a view contract with a model contract: the model queries a gateway's child devices and
 * registers a sub-device listener per device id, while the view receives a device list with a room
 * map, or an error code and message.
 */
package com.tuya.smart.tuyaconfig.base.view;

import com.tuya.smart.sdk.api.ISubDevListener;
import com.tuya.smart.sdk.bean.DeviceBean;

import java.util.List;
import java.util.Map;

/** A gateway's page: its sub-devices with their rooms. */
public interface ISmartGateway {
    interface ISmartGatewayView {
        void updateList(List<DeviceBean> list, Map<String, String> roomMap);

        void getDevListFail(String error, String errorMsg);
    }

    interface ISmartGatewayModel {
        void queryGWChildList(String gwId);

        void registerListener(String devId, ISubDevListener listener);

        void getGWChildList();

        Map<String, String> getRoomMap(List<DeviceBean> deviceBeans);

        void onDestroy();
    }
}
