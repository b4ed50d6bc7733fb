package com.tuya.smart.sdk.api;

/** Stand-in for the device/cloud SDK's pairing-token callback. */
public interface ITuyaActivatorGetToken {
    void onSuccess(String token);

    void onFailure(String errorCode, String errorMsg);
}
