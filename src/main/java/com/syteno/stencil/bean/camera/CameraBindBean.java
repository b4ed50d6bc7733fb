package com.syteno.stencil.bean.camera;

/** The cloud's answer to a camera bind: the camera module's own bean under the stencil's name. */
public class CameraBindBean extends com.tuya.camera.pps.bean.CameraBindBean {
}
