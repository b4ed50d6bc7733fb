/*
 * String route keys that CameraProvider maps to activity classes.
 */
package com.tuya.camera.pps;

public class CameraRouter {

    public static final String ACTIVITY_CAMERA_EZ_CONFIG = "camera_ez_config";
    public static final String ACTIVITY_CAMERA_AP_CONFIG = "camera_ap_config";
    public static final String ACTIVITY_DORMELIN_CAMERA_UPGRADE = "dormelin_camera_upgrade";
}
