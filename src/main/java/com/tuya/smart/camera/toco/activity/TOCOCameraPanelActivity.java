package com.tuya.smart.camera.toco.activity;

import com.tuya.smart.camera.typlayer.activity.TYCameraPanelActivity;

/** Route target of CameraProvider; the plain camera panel until its own screen is written. */
public class TOCOCameraPanelActivity extends TYCameraPanelActivity {
}
