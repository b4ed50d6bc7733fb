package com.tuya.smart.camera.camerasdk.bean;

/** Stand-in for the camera SDK's bean of a camera's settings from the cloud (nothing reads its fields yet). */
public class CameraInfoBean {
}
