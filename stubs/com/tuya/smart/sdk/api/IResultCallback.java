package com.tuya.smart.sdk.api;

/** Stand-in for the device/cloud SDK's plain result callback. */
public interface IResultCallback {
    void onError(String code, String error);

    void onSuccess();
}
