package com.tuya.smart.android.mvp.view;

/** Stand-in for the device/cloud SDK's MVP view marker. */
public interface IView {
}
