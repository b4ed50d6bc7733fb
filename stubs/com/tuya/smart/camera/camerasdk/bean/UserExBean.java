package com.tuya.smart.camera.camerasdk.bean;

/** Stand-in for the camera SDK's bean of the user's extended profile (nothing reads its fields yet). */
public class UserExBean {
}
