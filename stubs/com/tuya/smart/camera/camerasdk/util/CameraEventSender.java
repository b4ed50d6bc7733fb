package com.tuya.smart.camera.camerasdk.util;

import com.tuya.smart.camera.camerasdk.event.model.CameraNotifyModel;
import com.tuya.smart.sdk.TuyaSdk;

/** Stand-in for the camera SDK's event sender: posts a CameraNotifyModel on the SDK's event bus. */
public class CameraEventSender {
    public static void sendSuccessEvent(String devId, CameraNotifyModel.ACTION action, CameraNotifyModel.SUB_ACTION subAction) {
        sendSuccessEvent(devId, action, subAction, null);
    }

    public static void sendSuccessEvent(String devId, CameraNotifyModel.ACTION action, CameraNotifyModel.SUB_ACTION subAction, Object obj) {
        TuyaSdk.getEventBus().post(new CameraNotifyModel(devId, action, subAction, true, obj, null, null));
    }

    public static void sendFailEvent(String devId, CameraNotifyModel.ACTION action, CameraNotifyModel.SUB_ACTION subAction, String errorCode, String errorMsg) {
        TuyaSdk.getEventBus().post(new CameraNotifyModel(devId, action, subAction, false, null, errorCode, errorMsg));
    }
}
