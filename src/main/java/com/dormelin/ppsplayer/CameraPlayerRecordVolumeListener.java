package com.dormelin.ppsplayer;

/** Gets the microphone volume while talking to the camera. */
public interface CameraPlayerRecordVolumeListener {
    void onCameraPlayerRecordvolume(int volume);
}
