package com.syteno.stencil.bean.camera;

/** The cloud's answer to a camera firmware check: the camera SDK's bean under the stencil's name. */
public class CameraFirmwareVersionBean extends com.tuya.smart.camera.camerasdk.bean.CameraFirmwareVersionBean {
}
