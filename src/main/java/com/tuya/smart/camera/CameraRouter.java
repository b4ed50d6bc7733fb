/*
 * Holds the string route keys used to open camera screens; CameraProvider binds most of them to
 * activity classes.
 */
package com.tuya.smart.camera;

public final class CameraRouter {
    /**
     * The private constructor stops instantiation, leaving the class a holder of constants only.
     */
    private CameraRouter() {
    }

    public static final String ACTIVITY_CAMERA_PANEL = "camera_panel";
    public static final String ACTIVITY_CAMERA_DOOR_BELL = "camera_door_bell";
    public static final String ACTIVITY_TOCO_CAMERA_DOOR_BELL = "toco_camera_door_bell";
    public static final String ACTIVITY_TOCO_CAMERA_PANEL = "toco_camera_panel";
    public static final String ACTIVITY_DOORBELL_CAMERA_PANEL = "doorbell_camera_panel";
    public static final String ACTIVITY_RN_CAMERA_PANEL = "rn_camera_panel";
    public static final String ACTIVITY_OLD_FIRWAREINFO_PANEL = "old_firmwareinfo";

    public static final String ACTIVITY_MATCH = "match";
    public static final String ACTIVITY_BROWER = "brower";

}
