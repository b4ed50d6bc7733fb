/*
 * Holds the intent extra keys and the request and result codes used while adding a device, plus a
 * helper that reads the entry flag from an intent and, when that flag is set, sends the event that
 * opens the device's control panel.
 */
package com.tuya.camera.pps.utils;

import android.content.Intent;

import com.syteno.stencil.event.EventSender;

public class AddDeviceUtils {
    public static final String EXTRA_ZZ_CAMERA_NAME = "extra_device_name";
    public static final String EXTRA_DEVICE_ID     = "extra_device_id";

    public static final String EXTRA_ZZ_CAMERA_PRODUCT_ID = "extra_device_product_id";
    public static final String EXTRA_ZZ_CAMERA_LOCALKEY   = "extra_zz_camera_localkey";
    public static final String EXTRA_IS_ENTRY             = "extra_is_entry";
    public static final String EXTRA_DEVICE_TYPE_SHCEME   = "extra_device_type_shceme";


    /**
     * 添加设备成功
     */
    public static final int RESULT_ADD_DEVICE_SUCCESS       = 1012;
    public static final int RESULT_ADD_DEVICE_SUCCESS_SHARE = 1013;
    /**
     * 添加设备取消
     */
    public static final int RESULT_ADD_DEVICE_CANCEL        = 1014;
    public static final int RESULT_ADD_DEVICE_RESET         = 1015;
    public static final int RESULT_EZ_FAIL_TO_AP            = 1016;

    public static final int REQUEST_ADD_DEVICE     = 911;
    public static final int REQUEST_BLE_ADD_DEVICE = 912;

    /**
     * Returns the EXTRA_IS_ENTRY flag, which defaults to false when the extra is absent. The
     * control-panel event for devId is sent only in the true case, so the return value tells the
     * caller whether the event went out.
     */
    public static boolean addDeviceSuccDone(Intent intent, String devId){
        boolean isEntry = intent.getBooleanExtra(EXTRA_IS_ENTRY, false);
        if (isEntry) {
            EventSender.sendDevControlPanelOpenedEvent(devId);
        }

        return isEntry;
    }
}
