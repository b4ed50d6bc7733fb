package com.dormelin.ppsplayer;

/** Told when a preview or playback window closes, with the native code (10 on a resize). */
public interface CameraPlayerVideoStopListener {
    void onCameraPlayerVideoClosed(int errorcode);
}
