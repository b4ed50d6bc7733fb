package com.tuya.smart.camera.reactnative.camera.panel;

import android.app.Activity;
import android.content.res.Configuration;

import com.facebook.react.ReactPackage;
import com.tuya.smart.android.common.utils.L;

/**
 * The camera panel's native package: what the panel is told about its device and its host
 * screen (name changes, orientation, pause and resume).
 */
public class TYRCTCameraReactPackage implements ReactPackage {
    private static final String TAG = "TYRCTCameraReactPackage";

    private Activity mActivity;
    private final String mDevId;

    public TYRCTCameraReactPackage(Activity activity, String devId) {
        mActivity = activity;
        mDevId = devId;
    }

    public void devInfoChanged(String name) {
        L.d(TAG, mDevId + " renamed " + name);
    }

    public void onConfigurationChanged(Configuration newConfig) {
        L.d(TAG, mDevId + " orientation " + newConfig.orientation);
    }

    public void onPause() {
        L.d(TAG, mDevId + " paused");
    }

    public void onResume() {
        L.d(TAG, mDevId + " resumed");
    }

    public void onDestroy() {
        mActivity = null;
    }
}
