package com.tuya.smart.sdk.api;

/** Stand-in for the device/cloud SDK's running pairing. */
public interface ITuyaActivator {
    void start();

    void stop();

    void onDestroy();
}
