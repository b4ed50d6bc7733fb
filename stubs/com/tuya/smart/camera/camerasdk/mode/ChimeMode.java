package com.tuya.smart.camera.camerasdk.mode;

/** Stand-in for the camera SDK's doorbell chime types. */
public enum ChimeMode {
    MECHIANEL, DIGITAL, WITHOUT, NONE
}
