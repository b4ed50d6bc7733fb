/*
 * Adds one control to the shared camera panel: the chime entry is made visible here and opens the
 * chime settings for this camera's device id.
 */
package com.tuya.smart.camera.doorbell.activity;

import android.os.Bundle;
import android.view.View;

import com.tuya.smart.camera.R;
import com.tuya.smart.camera.activity.SettingBellChimeActivity;
import com.tuya.smart.camera.typlayer.activity.TYCameraPanelActivity;

/** The doorbell camera's panel (route doorbell_camera_panel): the camera panel with the chime settings. */
public class DoorBellCameraActivity extends TYCameraPanelActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // This call must come first, because the base classes read mDevId from the intent and
        // inflate the layout that findViewById searches.
        super.onCreate(savedInstanceState);
        View chime = findViewById(R.id.tv_camera_chime);
        chime.setVisibility(View.VISIBLE);
        chime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // mDevId is read at tap time, so the chime screen gets the id the base class took
                // from extra_camera_uuid.
                startActivity(SettingBellChimeActivity.gotoSettingBellChimeActivity(mDevId, DoorBellCameraActivity.this));
            }
        });
    }
}
