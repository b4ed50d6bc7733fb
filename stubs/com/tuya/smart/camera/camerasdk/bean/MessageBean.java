package com.tuya.smart.camera.camerasdk.bean;

/** Stand-in for the camera SDK's bean of a message of the user's message list (nothing reads its fields yet). */
public class MessageBean {
}
