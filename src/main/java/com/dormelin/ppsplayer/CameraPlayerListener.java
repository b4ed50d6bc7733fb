package com.dormelin.ppsplayer;

/**
 * Answer of a CameraPlayer call, sent from the call's worker thread: a CameraMsg JSON text
 * ({"code","msg"}) or the call's own reply text.
 */
public interface CameraPlayerListener {
    void PPSuccessHandler(String successMsg);

    void PPFailureError(String errorMsg);
}
