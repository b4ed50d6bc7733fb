package com.dormelin.ppsplayer;

import android.graphics.Bitmap;

/** Gets the frame that a snapshot captured. */
public interface CameraPlayerSnapShotListener {
    void onCameraPlayerSnapShotSuccessed(Bitmap bmp);
}
