package com.dormelin.ppsplayer;

/** Told when a playback seek has landed. */
public interface CameraPlayerVideoSeekListener {
    void onCameraPlayerVideoSeek();
}
