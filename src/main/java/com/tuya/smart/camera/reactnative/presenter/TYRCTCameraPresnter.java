/*
 * Adds nothing to ReactPanelPresenter: the constructor passes the context and device id up, and
 * onDestroy only delegates.
 */
package com.tuya.smart.camera.reactnative.presenter;

import android.content.Context;

import unnamed.ReactPanelPresenter;

public class TYRCTCameraPresnter extends ReactPanelPresenter {

    public TYRCTCameraPresnter(Context context, String deviceId) {
        super(context, deviceId);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
