package com.tuya.smart.camera.camerasdk.event.model;

/** Stand-in for the camera SDK's event: what a camera did, whether it worked, and what it carries. */
public class CameraNotifyModel {
    public enum ACTION {
        CLOUD_VIDEO, MUTE_SET, RECORD, SNAP
    }

    public enum SUB_ACTION {
        CLOUD_CONFIG_DATA, DEVICE_CREATE, NONE, PAUSE, RESUME, SET_STATUS, START, STOP, VIDEO_INFO
    }

    private final String devId;
    private final ACTION action;
    private final SUB_ACTION subAction;
    private final boolean success;
    private final Object obj;
    private final String errorCode;
    private final String errorMsg;

    public CameraNotifyModel(String devId, ACTION action, SUB_ACTION subAction, boolean success, Object obj, String errorCode, String errorMsg) {
        this.devId = devId;
        this.action = action;
        this.subAction = subAction;
        this.success = success;
        this.obj = obj;
        this.errorCode = errorCode;
        this.errorMsg = errorMsg;
    }

    public String getDevId() {
        return devId;
    }

    public ACTION getAction() {
        return action;
    }

    public SUB_ACTION getSubAction() {
        return subAction;
    }

    public boolean isSuccess() {
        return success;
    }

    public Object getObj() {
        return obj;
    }

    public String getErrorCode() {
        return errorCode;
    }

    public String getErrorMsg() {
        return errorMsg;
    }
}
