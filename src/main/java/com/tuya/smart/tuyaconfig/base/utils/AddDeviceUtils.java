/*
 * Holds the shared request codes, result codes and intent extra keys for adding devices, plus
 * helpers that run after a device is added. Each helper acts only when the launching intent has
 * EXTRA_IS_ENTRY set to true. It then returns true after sending a control-panel event or starting
 * an activity. Without that flag it does nothing and returns false.
 */
package com.tuya.smart.tuyaconfig.base.utils;

import android.app.Activity;
import android.content.Intent;

import com.syteno.stencil.event.EventSender;
import com.syteno.stencil.utils.ActivityHashMap;
import com.syteno.stencil.utils.ActivityUtils;

public class AddDeviceUtils {
    //============== Result Code ===============
    public static final int RESULT_ADD_DEVICE_CANCEL = 1014;
    /**
     * Result codes range from 1012 to 1016 and the request codes are 911 and 912, so no result
     * code equals a request code.
     */
    public static final int RESULT_ADD_DEVICE_SUCCESS = 1012;
    public static final int RESULT_ADD_DEVICE_SUCCESS_SHARE = 1013;
    public static final int RESULT_ADD_DEVICE_RESET = 1015;
    public static final int RESULT_EZ_FAIL_TO_AP = 1016;
    public static final int REQUEST_ADD_DEVICE = 911;
    public static final int REQUEST_BLE_ADD_DEVICE = 912;

    //============== Intent Extra ===============
    public static final String EXTRA_IS_ENTRY = "extra_is_entry";
    public static final String EXTRA_DEVICE_ID = "extra_device_id";
    public static final String EXTRA_DEVICE_TYPE_CATEGORY = "extra_device_type_category";
    public static final String EXTRA_DEVICE_TYPE_CAPABILITY = "extra_device_type_capability";
    public static final String EXTRA_DEVICE_TYPE_SHCEME = "extra_device_type_shceme";
    public static final String EXTRA_ZZ_CAMERA_LOCALKEY = "extra_zz_camera_localkey";
    public static final String EXTRA_ZZ_CAMERA_NAME = "extra_device_name";
    public static final String EXTRA_ZZ_CAMERA_PRODUCT_ID = "extra_device_product_id";

    /**
     * The key string is spelled as it stands here, and other code must use the same spelling to
     * match it.
     */
    public static final String EXTRA_CATEGORY = "extra_gategory";
    public static final String EXTRA_OTHER_MODE = "extra_other_mode";
    /**
     * 添加成功完成， 进入设备面板
     *
     * @param mActivity
     * @param mGwId
     * @return
     */
    public static boolean addDeviceSuccDone(Intent mActivity, String mGwId) {
        // Despite its name, the first argument is an Intent; only its EXTRA_IS_ENTRY flag is read.
        boolean isDone = false;
        if (mActivity.getBooleanExtra(EXTRA_IS_ENTRY, false)) {
            EventSender.sendDevControlPanelOpenedEvent(mGwId);
            isDone = true;
        }
        return isDone;
    }

    /**
     * 添加成功完成， 进入设备面板
     *
     * @param mActivity
     * @param mActivity1
     * @param data
     * @return
     */
    public static boolean addDeviceSuccDone(Activity mActivity, Intent mActivity1, Intent data) {
        // The second Intent is checked for the flag, and the third carries the result data.
        boolean isDone = false;
        if (mActivity1.getBooleanExtra(EXTRA_IS_ENTRY, false)) {
            String gwId = data.getStringExtra(EXTRA_DEVICE_ID);
            // A missing capability extra defaults to 1, so it counts as 1 in the camera test
            // below.
            int scheme = data.getIntExtra(EXTRA_DEVICE_TYPE_CAPABILITY, 1);
            String category = data.getStringExtra(EXTRA_DEVICE_TYPE_CATEGORY);
            // The camera panel opens only when the capability is 1 and the category is "sp". Any
            // other result opens the control panel for the device id.
            if (scheme == 1 && "sp".equals(category)) {
                String localkey = data.getStringExtra(EXTRA_ZZ_CAMERA_LOCALKEY);
                String cameraName = data.getStringExtra(EXTRA_ZZ_CAMERA_NAME);
                String productid = data.getStringExtra(EXTRA_ZZ_CAMERA_PRODUCT_ID);
                // This key is a literal, not one of the constants above.
                String uuid = data.getStringExtra("extra_camera_uuid");
                // The camera activity class is looked up by the key "camera_panel" at run time.
                Intent intent = new Intent(mActivity, ActivityHashMap.getInstance().getActivityClass("camera_panel"));
                intent.putExtra("extra_camera_uuid", uuid);
                intent.putExtra("extra_camera_name", cameraName);
                intent.putExtra("extra_camera_product_id", productid);
                // The share flag is always false on this path.
                intent.putExtra("extra_camera_is_share", false);
                intent.putExtra("extra_camera_local_key", localkey);
                ActivityUtils.startActivity(mActivity, intent, 0, false);
            } else {
                EventSender.sendDevControlPanelOpenedEvent(gwId);
            }
            isDone = true;
        }
        return isDone;
    }

    /**
     * The Intent supplies the flag and the Activity is used to start the activity found under the
     * key "friend".
     */
    public static boolean addDeviceSuccShare(Intent mActivity, Activity mContext) {
        boolean isDone = false;
        if (mActivity.getBooleanExtra(EXTRA_IS_ENTRY, false)) {
            Intent intent = new Intent(mContext, ActivityHashMap.getInstance().getActivityClass("friend"));
            mContext.startActivity(intent);
            isDone = true;
        }
        return isDone;
    }
}
