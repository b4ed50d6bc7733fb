package com.calverex.smart.ipc.camera.rnpanel.activity;

import android.app.Activity;

/** The camera's panel screen; its content (a React Native page) is not in the app. */
public class TRCTSmartCameraPanelActivity extends Activity {
}
