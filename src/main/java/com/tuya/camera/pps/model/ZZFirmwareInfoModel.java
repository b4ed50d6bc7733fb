/*
 * Handles one camera, identified by its uuid, for a firmware screen. It connects through the
 * camera player, reads device info, checks the server for newer firmware, starts an upgrade and
 * polls its progress, and fetches a device type list. Results go back to the caller's handler with
 * one of the MSG_ codes below, except requestDevInfo, which answers its listener. requestDevInfo
 * must succeed before checkVersionUpdate, because the current software version comes from the bean
 * it stores. After onDestroy the player reference is null, so no camera call may follow it.
 */
package com.tuya.camera.pps.model;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSONObject;
import com.dormelin.ppsplayer.CameraPlayer;
import com.dormelin.ppsplayer.CameraPlayerListener;
import com.tuya.camera.pps.bean.ZZDeviceInfoBean;
import com.tuya.camera.pps.business.PPSBusiness;
import com.tuya.camera.pps.presenter.ZZCameraPlayerManager;
import com.tuya.smart.android.common.utils.L;
import com.tuya.smart.android.common.utils.SafeHandler;
import com.tuya.smart.android.mvp.model.BaseModel;
import com.tuya.smart.android.network.Business;
import com.tuya.smart.android.network.http.BusinessResponse;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.tuya.smart.tuyaconfig.base.bean.DeviceTypeBean;
import com.syteno.stencil.bean.camera.CameraFirmwareVersionBean;
import com.syteno.stencil.business.StencilHomeBusiness;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

public class ZZFirmwareInfoModel extends BaseModel implements IZZFirmwareInfoModel {

    private static final String TAG = "ZZFirmwareInfoModel";


    /**
     * Codes carried by the messages this model sends back. The receiving handler tells them apart
     * only by value, so they must not clash with other codes that handler handles.
     */
    public final static int MSG_FIRMWARE_VERSION_CHECK_SUCC = 11011;
    public final static int MSG_FIRMWARE_VERSION_CHECK_FAIL = 11012;
    public final static int MSG_FIRMWARE_GRADE_PERCENT_UPDATE = 11013;
    public final static int MSG_FIRMWARE_UPGRADE_BEGIN = 11014;
    public final static int MSG_FIRMWARE_UPGRADE_FAIL = 11015;
    public final static int MSG_P2P_CONNECT_SUCC = 11016;
    public final static int MSG_P2P_CONNECT_FAIL = 11017;
    public final static int MSG_GET_DEVICE_TYPE_SCHEME_SUCC = 11018;
    public final static int MSG_GET_DEVICE_TYPE_SCHEME_FAIL = 11019;




    /**
     * SDK device record for the uuid, read once in the constructor; connectIPC takes the local key
     * from it.
     */
    private DeviceBean mTuyaDeviceBean;
    /**
     * Assigned only in the success callback of requestDevInfo, so it stays null until that call
     * succeeds.
     */
    private ZZDeviceInfoBean mDeviceBean = null;
    private String mUuid;
    /**
     * The same list instance is kept for the model's lifetime; getDeviceType refills it in place.
     */
    private List<DeviceTypeBean> mDeviceTypeBeanList;

    private StencilHomeBusiness mBusiness;
    private PPSBusiness mPPSBusiness;


    /**
     * Taken from the shared player manager by uuid; onDestroy disconnects through the manager and
     * then clears this reference.
     */
    private CameraPlayer mCameraPlayer;

    public ZZFirmwareInfoModel(Context context, SafeHandler handler, String uuid) {
        super(context, handler);
        mUuid = uuid;
        mTuyaDeviceBean = TuyaHomeSdk.getDataInstance().getDeviceBean(mUuid);
        mBusiness = new StencilHomeBusiness();
        mPPSBusiness = new PPSBusiness();
        mCameraPlayer = ZZCameraPlayerManager.getInstance().getCameraPlayer(mUuid);
        mDeviceTypeBeanList = new ArrayList<>();
    }


    @Override
    public void getDeviceType() {
        // On success the contents are cleared and refilled rather than the list replaced, so a
        // list already returned by getDeviceTypeBeanList sees the new entries. On failure the old
        // contents stay.
        mPPSBusiness.getDeviceType(new Business.ResultListener<ArrayList<DeviceTypeBean>>() {
            @Override
            public void onFailure(BusinessResponse businessResponse, ArrayList<DeviceTypeBean> deviceTypeBeans, String s) {
                mHandler.sendEmptyMessage(MSG_GET_DEVICE_TYPE_SCHEME_FAIL);
            }

            @Override
            public void onSuccess(BusinessResponse businessResponse, ArrayList<DeviceTypeBean> deviceTypeBeans, String s) {
                mDeviceTypeBeanList.clear();
                mDeviceTypeBeanList.addAll(deviceTypeBeans);
                mHandler.sendEmptyMessage(MSG_GET_DEVICE_TYPE_SCHEME_SUCC);
            }
        });
    }

    @Override
    public List<DeviceTypeBean> getDeviceTypeBeanList() {
        // Returns the live list, not a copy; it is empty until the first successful getDeviceType.
        return mDeviceTypeBeanList;
    }

    @Override
    public void connectIPC(final String id) {
        // Connects with the fixed user name "admin" and the local key from the SDK device record.
        mCameraPlayer.connectIPC(id, "admin", mTuyaDeviceBean.getLocalKey(), new CameraPlayerListener() {
            @Override
            public void PPSuccessHandler(String msg) {
                resultSuccess(MSG_P2P_CONNECT_SUCC, "");
            }

            @Override
            public void PPFailureError(String msg) {
                L.e(TAG, "connect fail ...." + msg);
                // The failure message is parsed as JSON with an integer "code". Code -9 means
                // already connected. Code -14 means another connection kicked this one.
                int errorCode = JSONObject.parseObject(msg).getIntValue("code");
                // getIntValue gives 0 when "code" is absent, so such a message falls through to
                // the generic failure branch.
                if (errorCode == CameraPlayer.PPSPLAYER_ALREADY_CONNECTED) {
                    //已经连接上
                    resultSuccess(MSG_P2P_CONNECT_SUCC, "");
                } else if (errorCode == -14) {
                    //被其他alarm连接kick了，再次连接
                    mCameraPlayer.disconnectIPC(new CameraPlayerListener() {
                        @Override
                        public void PPSuccessHandler(String msg) {
                            // The retry reconnects with mUuid, not the id passed in. It can repeat
                            // as long as the device keeps kicking. If the disconnect fails, the
                            // connect failure message is sent.
                            connectIPC(mUuid);
                        }

                        @Override
                        public void PPFailureError(String msg) {
                            resultError(MSG_P2P_CONNECT_FAIL, "10001", "");
                        }
                    });

                } else {
                    // Any other code is reported with the fixed error code "10001" and an empty
                    // message.
                    resultError(MSG_P2P_CONNECT_FAIL, "10001", "");
                }
            }
        });
    }

    @Override
    public boolean p2pIsconnect() {
        return false;
    }

    @Override
    public ZZDeviceInfoBean getDeviceBean() {
        return mDeviceBean;
    }

    @Override
    public void checkVersionUpdate(String productId) {
        // Needs mDeviceBean from an earlier successful requestDevInfo, since the current software
        // version is read from it.
        mBusiness.cameraFirmwareVersionCheck(productId, mUuid, mDeviceBean.getSoftwareversion(), new Business.ResultListener<CameraFirmwareVersionBean>() {
            @Override
            public void onFailure(BusinessResponse businessResponse, CameraFirmwareVersionBean cameraFirmwareVersionBean, String s) {
                // Passes the server's own error code and message through unchanged.
                resultError(MSG_FIRMWARE_VERSION_CHECK_FAIL, businessResponse.getErrorCode(), businessResponse.getErrorMsg());
            }

            @Override
            public void onSuccess(BusinessResponse businessResponse, CameraFirmwareVersionBean cameraFirmwareVersionBean, String s) {
                resultSuccess(MSG_FIRMWARE_VERSION_CHECK_SUCC, cameraFirmwareVersionBean);
            }
        });
    }

    @Override
    public void requestUpgradePercent() {
        ZZCameraPlayerManager.getInstance().getCameraPlayer(mUuid);
        // Parameter index 4 is also the one firmwareUpgrade sets. The reply must be JSON with an
        // integer "percent"; for example {"percent":42} sends 42. If the field is missing, getInt
        // throws and no message is sent.
        mCameraPlayer.getdeviceparams(4, new CameraPlayerListener() {
            @Override
            public void PPSuccessHandler(String msg) {
                try {
                    org.json.JSONObject jsonObject = new org.json.JSONObject(msg);
                    int percent = jsonObject.getInt("percent");
                    resultSuccess(MSG_FIRMWARE_GRADE_PERCENT_UPDATE, percent);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void PPFailureError(String msg) {
                // Only logged, so a failed poll sends no message back to the handler.
                Log.e("ZZFirmwareInfoModel", "GET_PPS_DEVICE_FORMAT_PERCENT PPFailureError " + msg);
            }
        });
    }

    /**
     * Gets the version from the file name in the URL. For example, "x/dormelin-c2-tuya-1.2.3.bin"
     * splits into ["x/", "1.2.3.bin"] and gives "dormelin-c2-tuya-1.2.3". The last four characters
     * are dropped, on the assumption that they are ".bin". If the URL does not contain the prefix,
     * the result is empty.
     */
    private static String matcherVersion(String url) {
        String firmwareversion = "";
        String str = "dormelin-c2-tuya-";
        String[] list = url.split(str);
        if (list.length < 2)
            return firmwareversion;
        String l = list[1];
        firmwareversion = str + l.substring(0, l.length() - ".bin".length());
        return firmwareversion;
    }

    @Override
    public void firmwareUpgrade(String url, String version) {
        // The version sent to the device is the one taken from the URL's file name; if the URL
        // lacks the expected prefix, the caller's version is used instead.
        org.json.JSONObject obj = new org.json.JSONObject();
        try {
            obj.put("upgradeurl", url);
            String matcherVersion = matcherVersion(url);
            if (TextUtils.isEmpty(matcherVersion)) {
                matcherVersion = version;
            }
            obj.put("firmwareversion", matcherVersion);
        } catch (JSONException e1) {
        }
        ZZCameraPlayerManager.getInstance().getCameraPlayer(mUuid);
        // Success is reported only as the start of the upgrade; progress has to be polled
        // afterwards with requestUpgradePercent.
        mCameraPlayer.setdeviceparams(4, obj.toString(), new CameraPlayerListener() {
            @Override
            public void PPSuccessHandler(String msg) {
                resultSuccess(MSG_FIRMWARE_UPGRADE_BEGIN, null);
            }

            @Override
            public void PPFailureError(String msg) {
                // Failure uses the fixed code "101" with the player's message attached.
                resultError(MSG_FIRMWARE_UPGRADE_FAIL, "101", msg);
            }
        });
    }

    @Override
    public void requestDevInfo(final OnRequestDevInfoListener listener) {
        // Parameter index 0 returns the device info JSON, which replaces any earlier mDeviceBean.
        mCameraPlayer.getdeviceparams(0, new CameraPlayerListener() {
            @Override
            public void PPSuccessHandler(String msg) {
                Log.e(TAG, msg);
                mDeviceBean = JSONObject.parseObject(msg, ZZDeviceInfoBean.class);
                // The listener may be null; the bean is stored either way.
                if (listener != null)
                    listener.onSuccess();
            }

            @Override
            public void PPFailureError(String msg) {
                Log.e(TAG, msg);
                if (listener != null)
                    listener.onFailure(msg);
            }
        });
    }


    @Override
    public void onDestroy() {
        // Releases both request helpers, then drops the camera connection by uuid before clearing
        // the player reference.
        mBusiness.onDestroy();
        mPPSBusiness.onDestroy();
        ZZCameraPlayerManager.getInstance().disconnectIPC(mUuid);
        mCameraPlayer = null;
    }


    /**
     * Callback for requestDevInfo: onSuccess after mDeviceBean is set, onFailure with the player's
     * message.
     */
    public interface OnRequestDevInfoListener {
        void onSuccess();

        void onFailure(String msg);
    }

}
