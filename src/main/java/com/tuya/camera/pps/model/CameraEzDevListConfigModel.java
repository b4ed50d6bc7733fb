/*
 * Implements the search half of the list config flow for an EZ-style Wi-Fi setup. startSearch
 * passes the SSID and password to the player's monitor and starts searchIPC2. Each JSON result is
 * cleaned, parsed into a ZZCameraBean, filtered, and handed to requestDeviceExist, which caches it
 * and notifies the list. stopSearch stops both the monitor and the search.
 */
package com.tuya.camera.pps.model;

import android.content.Context;
import android.util.Log;

import com.alibaba.fastjson.JSONObject;
import com.dormelin.ppsplayer.CameraPlayerListener;
import com.tuya.camera.pps.bean.CameraConfigBean;
import com.tuya.camera.pps.bean.ZZCameraBean;
import com.tuya.camera.pps.utils.PPSUtils;
import com.tuya.smart.android.common.utils.L;
import com.tuya.smart.android.common.utils.SafeHandler;

public class CameraEzDevListConfigModel extends CameraDeviceListConfigModel {


    public CameraEzDevListConfigModel(Context ctx, SafeHandler handler) {
        super(ctx, handler);
    }

    @Override
    public void startSearch(String ssid, String pwd) {
        Log.e(TAG, "startSearch:ssid " + ssid);
        mCameraPlayer.monitor(ssid, pwd, 2);
        mCameraPlayer.searchIPC2(new CameraPlayerListener() {
            @Override
            public void PPSuccessHandler(String s) {
                Log.e(TAG, "successMsg:" + s);
                // The patterns match a literal backslash followed by n or t, not real newline or
                // tab characters. These escape sequences are stripped from the payload before
                // parsing.
                s = s.replaceAll("\\\\n", "");
                s = s.replaceAll("\\\\t", "");
                Log.e(TAG, "jsonString: " + s);
                final ZZCameraBean cameraBean = JSONObject.parseObject(s, ZZCameraBean.class);
                // Cameras that PPSUtils.isTuya2Device flags are skipped and never reach the cache.
                if (PPSUtils.isTuya2Device(cameraBean)) {
                    return;
                }
                CameraConfigBean cameraConfigBean = new CameraConfigBean();
                cameraConfigBean.setCameraBean(cameraBean);
                // requestDeviceExist runs its own uuid-based cache check, so a duplicate that
                // slips past this check is still stopped there.
                if(!mSearchedDevices.contains(cameraConfigBean)){
                    L.d(TAG,"searchIPC add a cameraConfigBean...");
                    requestDeviceExist(cameraBean);
                }

            }

            @Override
            public void PPFailureError(String s) {
                Log.e(TAG, "aa PPFailureError:" + s);
            }
        }, -1);
    }

    @Override
    public void stopSearch() {
        // Stops both sides that startSearch started; onDestroy also calls this.
        mCameraPlayer.stopmonitor();
        mCameraPlayer.stopsearchIPC2();
    }
}
