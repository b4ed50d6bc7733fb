/*
 * Fetches the rooms of the home currently selected in FamilyManager and posts the result to the
 * handler. Success posts WHAT_GET_ROOM_LIST_SUC with the RoomBean list. Failure posts
 * WHAT_GET_ROOM_LIST_FAIL with the SDK's error code and text.
 */
package com.tuya.smart.tuyaconfig.base.model;

import android.content.Context;

import com.tuya.smart.android.common.utils.SafeHandler;
import com.tuya.smart.android.mvp.model.BaseModel;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.home.sdk.bean.RoomBean;
import com.tuya.smart.home.sdk.callback.ITuyaGetRoomListCallback;
import com.syteno.stencil.manager.FamilyManager;

import java.util.List;

public class BindDeviceSucModel extends BaseModel implements IBindDeviceSucModel{

    public static final int WHAT_GET_ROOM_LIST_SUC = 5;
    public static final int WHAT_GET_ROOM_LIST_FAIL = 6;

    public BindDeviceSucModel(Context ctx, SafeHandler handler) {
        super(ctx, handler);
    }

    @Override
    public void onDestroy() {

    }

    @Override
    public void getRoomList() {
        // The home id is read on every call, so after a home switch the next call queries the new
        // home.
        long homeId = FamilyManager.getInstance().getCurrentHomeId();
        TuyaHomeSdk.newHomeInstance(homeId).queryRoomList(new ITuyaGetRoomListCallback() {
            @Override
            public void onSuccess(List<RoomBean> roomBeans) {
                resultSuccess(WHAT_GET_ROOM_LIST_SUC,roomBeans);
            }

            @Override
            public void onError(String errorCode, String error) {
                resultError(WHAT_GET_ROOM_LIST_FAIL, errorCode,error);
            }
        });
    }
}
