package com.tuya.smart.camera.utils;

import com.syteno.stencil.app.Constant;

/** The camera screens' share of the open-screen list (attachActivity / detachActivity). */
public class CameraConstant extends Constant {
}
