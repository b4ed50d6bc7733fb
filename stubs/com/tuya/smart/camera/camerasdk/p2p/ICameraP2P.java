package com.tuya.smart.camera.camerasdk.p2p;

/** Stand-in for the camera SDK's P2P camera: its play modes. */
public interface ICameraP2P {
    enum PLAYMODE {
        LIVE, PLAYBACK, CLOUD, MESSAGE
    }
}
