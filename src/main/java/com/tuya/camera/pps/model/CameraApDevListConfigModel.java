/*
 * Finds cameras through the inherited camera player for AP-mode setup and sends them Wi-Fi
 * credentials. startSearch parses each search reply as JSON into a ZZCameraBean, drops cameras
 * that PPSUtils.isTuya2Device flags or that mSearchedDevices already holds, and passes the rest to
 * the inherited requestDeviceExist. apConfigSending pushes the SSID and password to the camera and
 * reports success or failure through the handler message codes declared here, and stopSearch ends
 * the search.
 */
package com.tuya.camera.pps.model;

import android.content.Context;

import com.alibaba.fastjson.JSONObject;
import com.dormelin.ppsplayer.CameraPlayerListener;
import com.tuya.camera.pps.bean.CameraConfigBean;
import com.tuya.camera.pps.bean.ZZCameraBean;
import com.tuya.camera.pps.utils.PPSUtils;
import com.tuya.smart.android.common.utils.L;
import com.tuya.smart.android.common.utils.SafeHandler;
import com.tuya.smart.android.device.utils.WiFiUtil;
import com.syteno.stencil.utils.MessageUtil;

public class CameraApDevListConfigModel extends CameraDeviceListConfigModel {

    public CameraApDevListConfigModel(Context context, SafeHandler handler) {
        super(context, handler);
    }

    /**
     * return the handler msg code which notifies you wifi configuration is successful.
     */
    public static final int MSG_AP_CONFIG_SUCCESS = 5009;
    /**
     * return the handler msg code which notifies you wifi configuration is not successful.
     */
    public static final int MSG_AP_CONFIG_FAIL = 5010;
    @Override
    public void stopSearch() {
        mCameraPlayer.stopsearchIPC2();
    }

    /**
     * The ssid and pwd arguments are not used here; every result arrives through the listener
     * callback.
     */
    @Override
    public void startSearch(final String ssid, final String pwd) {

        mCameraPlayer.searchIPC2(new CameraPlayerListener() {
            @Override
            public void PPSuccessHandler(String successMsg) {
                L.d("huohuo", "successMsg:" + successMsg);
                // The regexes match a literal backslash followed by n or t, so escaped newline and
                // tab text is removed before the JSON is parsed.
                String jsonString = successMsg.replaceAll("\\\\n", "").replaceAll("\\\\t", "");
                L.d("huohuo", "jsonString: " + jsonString);
                ZZCameraBean cameraBean = JSONObject.parseObject(jsonString, ZZCameraBean.class);
                if (PPSUtils.isTuya2Device(cameraBean)) {
                    return;
                }
                // A throwaway wrapper used only for the contains check; since equality compares
                // p2p uuids, a camera that answers the search again is skipped.
                CameraConfigBean cameraConfigBean = new CameraConfigBean();
                cameraConfigBean.setCameraBean(cameraBean);
                if (mSearchedDevices.contains(cameraConfigBean)) {
                    return;
                }
                L.d("huohuo", "searchIPC add a cameraConfigBean...");
                requestDeviceExist(cameraBean);
            }

            // Search failures are ignored, so the search simply reports nothing for them.
            @Override
            public void PPFailureError(String errorMsg) {
            }
        }, -1);
    }


    /**
     * To send wifi configuration.
     *
     * @param mSSId ssid
     * @param mPassWord password
     */
    public void apConfigSending(final String mSSId,String mPassWord) {
        mCameraPlayer.setAP(mSSId, mPassWord, new CameraPlayerListener() {
            @Override
            public void PPSuccessHandler(String s) {
                L.e("huohuo", "setAP PPSuccessHandler " + s);
                // WiFiUtil.enableNetwork is called for the same SSID before the success message
                // goes out with no payload.
                WiFiUtil.enableNetwork(mContext, mSSId);
                resultSuccess(MSG_AP_CONFIG_SUCCESS, null);
            }

            @Override
            public void PPFailureError(String s) {
                L.e("huohuo", "setAP PPFailureError " + s);
                // Failure posts MSG_AP_CONFIG_FAIL with code "1007" and the error text after a
                // 2000 ms delay, whereas success is reported at once.
                mHandler.sendMessageDelayed(MessageUtil.getCallFailMessage(MSG_AP_CONFIG_FAIL, "1007", s), 2000);
            }
        });
    }

}
