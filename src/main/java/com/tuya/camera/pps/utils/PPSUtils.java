/*
 * Returns true only for a non-null bean whose platform string contains "tuya2". A null bean or an
 * empty platform gives false.
 */
package com.tuya.camera.pps.utils;

import android.text.TextUtils;

import com.tuya.camera.pps.bean.ZZCameraBean;

public class PPSUtils {
    public static boolean isTuya2Device(ZZCameraBean bean){
        return bean != null && !TextUtils.isEmpty(bean.getPlatform()) && bean.getPlatform().contains("tuya2");
    }
}
