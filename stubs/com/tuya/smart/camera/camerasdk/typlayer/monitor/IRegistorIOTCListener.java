package com.tuya.smart.camera.camerasdk.typlayer.monitor;

import com.tuya.smart.camera.camerasdk.bean.TuyaAudioFrameInfo;
import com.tuya.smart.camera.camerasdk.bean.TuyaVideoFrameInfo;

import java.nio.ByteBuffer;

/** Stand-in for the camera SDK's frame and session listener. */
public interface IRegistorIOTCListener {
    void receiveFrameYUVData(int sessionId, ByteBuffer y, ByteBuffer u, ByteBuffer v, TuyaVideoFrameInfo frameInfo, Object camera);

    void receivePCMData(int sessionId, ByteBuffer pcm, TuyaAudioFrameInfo pcmDataFormat, Object camera);

    void onSessionStatusChanged(Object camera, int sessionId, int errorCode);

    void sendMessageThroughMqtt(String skillStr, String requestId);
}
