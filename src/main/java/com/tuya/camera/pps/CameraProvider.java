/*
 * Maps the three route keys from CameraRouter to activity classes through the router base class,
 * and identifies this provider by its TAG string.
 */
package com.tuya.camera.pps;

import com.tuya.camera.pps.activity.APTipActivity;
import com.tuya.camera.pps.activity.DevListConfigActivity;
import com.tuya.camera.pps.activity.ZZFirmwareInfoActivity;
import com.tuya.smart.router.Provider;

public class CameraProvider extends Provider {
    private static final String TAG = "CameraProvider";

    /**
     * 加载曝露出的module上下文入口
     */
    @Override
    protected void loadActivityRouter() {
        addActivityRouter(CameraRouter.ACTIVITY_CAMERA_EZ_CONFIG, DevListConfigActivity.class);
        addActivityRouter(CameraRouter.ACTIVITY_CAMERA_AP_CONFIG, APTipActivity.class);
        addActivityRouter( CameraRouter.ACTIVITY_DORMELIN_CAMERA_UPGRADE, ZZFirmwareInfoActivity.class);
    }

    /**
     * 返回key 作为标识
     */
    @Override
    public String getKey() {
        // The key is the literal "CameraProvider".
        return TAG;
    }
}
