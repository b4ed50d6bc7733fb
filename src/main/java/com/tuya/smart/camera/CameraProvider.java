/*
 * Registers camera screens with the router. loadActivityRouter binds route keys from CameraRouter
 * to the activity classes they open, and getKey identifies this provider by its TAG.
 */
package com.tuya.smart.camera;

import com.tuya.smart.camera.activity.DoorBellCallingActivity;
import com.tuya.smart.camera.activity.FirmwareinfoActivity;
import com.tuya.smart.camera.doorbell.activity.DoorBellCameraActivity;
import com.tuya.smart.camera.reactnative.activity.TYRCTSmartCameraPanelActivity;
import com.tuya.smart.camera.toco.activity.TOCOCameraPanelActivity;
import com.tuya.smart.camera.toco.activity.TOCODoorBellCallingActivity;
import com.tuya.smart.camera.typlayer.activity.TYCameraPanelActivity;
import com.tuya.smart.router.Provider;

public class CameraProvider extends Provider {
    private static final String TAG = "CameraProvider";

    @Override
    protected void loadActivityRouter() {

        // Each call pairs a CameraRouter key with an activity class, so a caller opening a route
        // by one of these strings gets the class bound here.
        addActivityRouter(CameraRouter.ACTIVITY_CAMERA_PANEL, TYCameraPanelActivity.class);
        addActivityRouter(CameraRouter.ACTIVITY_CAMERA_DOOR_BELL, DoorBellCallingActivity.class);

        addActivityRouter(CameraRouter.ACTIVITY_TOCO_CAMERA_DOOR_BELL, TOCODoorBellCallingActivity.class);
        addActivityRouter(CameraRouter.ACTIVITY_TOCO_CAMERA_PANEL, TOCOCameraPanelActivity.class);
        addActivityRouter(CameraRouter.ACTIVITY_DOORBELL_CAMERA_PANEL, DoorBellCameraActivity.class);
        addActivityRouter(CameraRouter.ACTIVITY_RN_CAMERA_PANEL, TYRCTSmartCameraPanelActivity.class);
        addActivityRouter(CameraRouter.ACTIVITY_OLD_FIRWAREINFO_PANEL, FirmwareinfoActivity.class);
    }

    @Override
    public String getKey() {
        // The key reported is the fixed string "CameraProvider", so changing TAG changes the key
        // this provider reports.
        return TAG;
    }
}
