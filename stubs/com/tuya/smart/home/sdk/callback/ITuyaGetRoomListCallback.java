package com.tuya.smart.home.sdk.callback;

import com.tuya.smart.home.sdk.bean.RoomBean;

import java.util.List;

/** Stand-in for the device/cloud SDK's room-list callback. */
public interface ITuyaGetRoomListCallback {
    void onSuccess(List<RoomBean> roomBeans);

    void onError(String errorCode, String error);
}
