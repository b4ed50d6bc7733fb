package com.tuya.smart.camera.camerasdk.bean;

/** Stand-in for the camera SDK's video frame header: its time stamp (ms) and play progress (s). */
public class TuyaVideoFrameInfo {
    public long nTimeStamp;
    public int nProgress;
}
