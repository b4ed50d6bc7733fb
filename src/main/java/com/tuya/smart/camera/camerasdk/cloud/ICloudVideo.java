/*
 * Declares how a camera's cloud video is played. A view listener is attached and a device is
 * created, then a clip is played, paused, resumed or stopped, and the result comes back through
 * OperationCallBack.
 */
package com.tuya.smart.camera.camerasdk.cloud;

import com.tuya.smart.camera.camerasdk.typlayer.callback.OperationCallBack;
import com.tuya.smart.camera.camerasdk.typlayer.monitor.IRegistorIOTCListener;

/**
 * Plays a camera's video messages. Call createCloudDevice before the other calls and
 * deinitCloudVideo last.
 */
public interface ICloudVideo {
    void generateCloudCameraView(IRegistorIOTCListener viewListener);

    void createCloudDevice(String path, String deviceId);

    void deinitCloudVideo();

    /**
     * Takes two callbacks: callBack reports this request, and playFinishedCallBack is passed
     * separately for the end of playback.
     */
    void playVideo(String videoUrl, int startTime, String encryptKey, OperationCallBack callBack, OperationCallBack playFinishedCallBack);

    void pauseVideo(OperationCallBack callBack);

    void resumeVideo(OperationCallBack callBack);

    void stopVideo(OperationCallBack callBack);

    /**
     * The mute state is read and written as an int, not a boolean.
     */
    int getCloudVideoMute();

    void setCloudVideoMute(int mute);
}
