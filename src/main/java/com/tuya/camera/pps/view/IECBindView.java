package com.tuya.camera.pps.view;

/** The progress screen of a device bind: the pairing module's view under the camera module's name. */
public interface IECBindView extends com.tuya.smart.tuyaconfig.base.view.IECBindView {
}
