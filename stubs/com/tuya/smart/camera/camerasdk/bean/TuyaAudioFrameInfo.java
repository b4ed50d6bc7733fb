package com.tuya.smart.camera.camerasdk.bean;

/** Stand-in for the camera SDK's audio frame header. */
public class TuyaAudioFrameInfo {
    public int nSampleRate;
}
