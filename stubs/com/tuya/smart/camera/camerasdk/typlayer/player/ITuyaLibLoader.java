package com.tuya.smart.camera.camerasdk.typlayer.player;

/** Stand-in for the camera SDK's native library loader. */
public interface ITuyaLibLoader {
    void loadLibrary(String libName) throws UnsatisfiedLinkError, SecurityException;
}
