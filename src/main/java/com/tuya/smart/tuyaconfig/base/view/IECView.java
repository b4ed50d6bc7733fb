package com.tuya.smart.tuyaconfig.base.view;

/** The Wi-Fi entry screen of the older pairing path: the camera module's view. */
public interface IECView extends com.tuya.camera.pps.view.IECView {
}
