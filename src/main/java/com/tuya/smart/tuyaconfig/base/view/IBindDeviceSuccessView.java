/*
 * Calls a pairing success page takes from its presenter: rooms or their failure, the paired
 * devices, and the end of moving devices to a room.
 */
package com.tuya.smart.tuyaconfig.base.view;

import com.syteno.stencil.bean.DevConfigFacadeBean;
import com.tuya.smart.home.sdk.bean.RoomBean;

import java.util.List;

public interface IBindDeviceSuccessView {
    void updateRoomList(List<RoomBean> rooms);

    void getRoomListFail(String error);

    void updateDevList(List<DevConfigFacadeBean> devices);

    void finishConfigDevsToRoom();
}
