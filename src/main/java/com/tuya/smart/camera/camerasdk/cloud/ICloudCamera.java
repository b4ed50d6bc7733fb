/*
 * Declares what a cloud-storage camera playback object offers: attaching a frame listener,
 * creating and tearing down a device from a cache path and device id, setting data tags, playing a
 * time range with pause, resume and stop, mute control, snapshots and local MP4 recording.
 */
package com.tuya.smart.camera.camerasdk.cloud;

import com.tuya.smart.camera.camerasdk.typlayer.callback.OperationCallBack;
import com.tuya.smart.camera.camerasdk.typlayer.monitor.IRegistorIOTCListener;

public interface ICloudCamera {
    public void generateCloudCameraView(IRegistorIOTCListener viewListener);
    public void createCloudDevice(String path,String deviceId);
    public void deinitCloudCamera();
    public int configCloudDataTags(String dataTags);
    public boolean isCloudRecording();
    public void playCloudDataWithStartTime(long mStartTime, long mEndTime, boolean mIsReset, String mAuthInfo, String mCloudDomain, OperationCallBack mDelegate, OperationCallBack mVideoViews);
    public int pausePlayCloudVideo();
    public int resumePlayCloudVideo();
    public int stopPlayCloudVideo();
    public int getCloudMute();
    public void setCloudMute(int mute);
    public int snapshot(String absolutePath);
    public int startRecordLocalMp4(String absoluteFileFolderPath,String fileName);
    public int stopRecordLocalMp4();
}
