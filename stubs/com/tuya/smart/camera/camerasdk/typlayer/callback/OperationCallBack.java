package com.tuya.smart.camera.camerasdk.typlayer.callback;

/** Stand-in for the camera SDK's answer to one operation. */
public interface OperationCallBack {
    void onSuccess(int sessionId, int requestId, String data, Object camera);

    void onFailure(int sessionId, int requestId, int errCode, Object camera);
}
