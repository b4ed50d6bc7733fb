package com.tuya.smart.sdk.enums;

/** Stand-in for the device/cloud SDK's pairing modes: EZ (the phone broadcasts the Wi-Fi) and AP (the device's hotspot). */
public enum ActivatorModelEnum {
    TY_EZ,
    TY_AP
}
