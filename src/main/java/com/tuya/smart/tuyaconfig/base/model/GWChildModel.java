/*
 * Loads the sub-devices of one gateway and labels each with its room in the current home.
 * queryGWChildList asks the SDK for the sub-device list, then calls getRoomMap on the result and
 * sends both to the handler in one map. Errors go out as WHAT_GET_DEV_LIST_FAIL with the SDK's
 * code and message. registerListener attaches a sub-device listener to a gateway.
 */
package com.tuya.smart.tuyaconfig.base.model;

import android.content.Context;
import android.text.TextUtils;

import com.tuya.smart.android.common.utils.SafeHandler;
import com.tuya.smart.android.mvp.model.BaseModel;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.home.sdk.bean.RoomBean;
import com.tuya.smart.sdk.api.ISubDevListener;
import com.tuya.smart.sdk.api.ITuyaDataCallback;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.tuya.smart.tuyaconfig.base.view.ISmartGateway;
import com.syteno.stencil.manager.FamilyManager;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GWChildModel extends BaseModel implements ISmartGateway.ISmartGatewayModel {
    public static final int WHAT_GET_DEV_LIST_SUC = 0x01;
    public static final int WHAT_GET_DEV_LIST_FAIL = 0x02;

    public GWChildModel(Context context, SafeHandler handler) {
        super(context, handler);
    }


    @Override
    public void onDestroy() {

    }

    @Override
    public void queryGWChildList(String gwId) {
        TuyaHomeSdk.newGatewayInstance(gwId).getSubDevList(new ITuyaDataCallback<List<DeviceBean>>() {
            @Override
            public void onSuccess(List<DeviceBean> result) {
                // The handler receives the keys "devices" (the SDK list) and "roomMap" (device id
                // to room name), and readers must use these exact keys.
                Map<String,Object> objectMap=new HashMap<>();
                objectMap.put("devices",result);
                objectMap.put("roomMap",getRoomMap(result));
                resultSuccess(WHAT_GET_DEV_LIST_SUC,objectMap);

            }

            @Override
            public void onError(String errorCode, String errorMessage) {
                resultError(WHAT_GET_DEV_LIST_FAIL,errorCode,errorMessage);

            }
        });

    }

    @Override
    public void registerListener(String devId, ISubDevListener listener) {
        // A new gateway instance is created for each call, keyed by devId.
        TuyaHomeSdk.newGatewayInstance(devId).registerSubDevListener(listener);

    }

    @Override
    public void getGWChildList() {

    }

    /**
     * Asks the current home which rooms hold the given devices. For every room device that matches
     * an input device by devId, it maps that id to the room name, so a device in no room gets no
     * entry. Example: a room "Kitchen" holding A and B, with input [A], gives {A: "Kitchen"}.
     */
    @Override
    public Map<String,String> getRoomMap(List<DeviceBean> deviceBeans) {
        List<RoomBean> rooms = TuyaHomeSdk.newHomeInstance(FamilyManager.getInstance().getCurrentHomeId())
                .queryRoomInfoByDevice(deviceBeans);
        Map<String,String> map=new HashMap<>();
        for (RoomBean roomBean:rooms){
            List<DeviceBean> roomDeviceList = roomBean.getDeviceList();
            for (DeviceBean roomDevice:roomDeviceList){
                for (DeviceBean deviceBean:deviceBeans){
                    if (TextUtils.equals(deviceBean.devId,roomDevice.devId)){
                        map.put(roomDevice.devId,roomBean.getName());
                    }
                }
            }
        }
        return map;
    }


}
