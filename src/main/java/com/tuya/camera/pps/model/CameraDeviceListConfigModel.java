/*
 * Runs discovery and binding of cameras found on the local network. Subclasses pass each
 * discovered camera to requestDeviceExist, which asks the backend about it and caches the result
 * in mSearchedDevices. getDeviceList turns that cache into display beans. startConfig then runs an
 * asynchronous chain on the shared CameraPlayer: connect, bind, reset the password to the bound
 * local key, set the timezone, and finally report success. Any failed step ends the chain in
 * configFail. Progress reaches the caller through mHandler messages and resultSuccess/resultError,
 * using the codes declared in IDeviceListConfigModel.
 */
package com.tuya.camera.pps.model;

import android.content.Context;
import android.content.Intent;

import com.dormelin.ppsplayer.CameraPlayer;
import com.dormelin.ppsplayer.CameraPlayerListener;
import com.tuya.camera.pps.bean.CameraConfigBean;
import com.tuya.camera.pps.bean.ZZCameraBean;
import com.tuya.camera.pps.business.PPSBusiness;
import com.tuya.smart.android.common.utils.L;
import com.tuya.smart.android.common.utils.SafeHandler;
import com.tuya.smart.android.common.utils.TyCommonUtil;
import com.tuya.smart.android.mvp.model.BaseModel;
import com.tuya.smart.android.network.Business;
import com.tuya.smart.android.network.http.BusinessResponse;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.syteno.stencil.bean.camera.CameraBindBean;
import com.syteno.stencil.bean.config.DeviceExistBean;
import com.syteno.stencil.bean.config.DeviceSearchBean;
import com.syteno.stencil.manager.FamilyManager;
import com.syteno.stencil.utils.MessageUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class CameraDeviceListConfigModel extends BaseModel implements IDeviceListConfigModel {

    protected static final String TAG = "huohuo";
    protected CameraPlayer mCameraPlayer;
    /**
     * Counts failed connection attempts for the device being configured. Only startConfig resets
     * it, so retries that go through startConnectIpc(String) keep adding to the same count.
     */
    private int mRetry = 0;
    private PPSBusiness mBusiness;
    /**
     * Discovered cameras, keyed in practice by p2p uuid. addADeviceConfig adds entries after a
     * backend lookup; this class never removes them.
     */
    protected List<CameraConfigBean> mSearchedDevices;


    public CameraDeviceListConfigModel(Context ctx, SafeHandler handler) {
        super(ctx, handler);
        // One player instance carries the connection that every later step uses (password reset,
        // timezone, disconnect). Those steps therefore rely on the session that startConnectIpc
        // opened.
        mCameraPlayer = new CameraPlayer();
        mBusiness = new PPSBusiness();
        mSearchedDevices = new ArrayList<>();
    }

    @Override
    public List<DeviceSearchBean> getDeviceList() {
        List<DeviceSearchBean> dataList = new ArrayList<>();
        boolean hasConfiguringDevice = false;
        for (CameraConfigBean configBean : mSearchedDevices) {
            DeviceSearchBean deviceSearchBean = new DeviceSearchBean();
            deviceSearchBean.setIconUrl(configBean.getDeviceBean().getIcon());
            deviceSearchBean.setId(configBean.getCameraBean().getP2p_uuid());
            deviceSearchBean.setName(configBean.getDeviceBean().getDevName());
            // Maps the cached register state to a display status. The operate status set here is
            // only provisional, because the pass after the loop overwrites it.
            switch (configBean.getRegisterStatus()) {
                case BIND_OVER:
                    deviceSearchBean.setStatus(DeviceSearchBean.DEVICE_STATUS.ALWAYS_MAIN_CONFIG);
                    deviceSearchBean.setOperateStatus(DeviceSearchBean.OPERATE_STATUS.NORMAL);
                    break;
                case CONFIGURING:
                    deviceSearchBean.setStatus(DeviceSearchBean.DEVICE_STATUS.WAIT_CONFIG);
                    deviceSearchBean.setOperateStatus(DeviceSearchBean.OPERATE_STATUS.CONFIGURING);
                    hasConfiguringDevice = true;
                    break;
                case REGISTER:
                    // A device already registered shows as configured by the current user or by
                    // someone else. isBelongCurrentUser was filled in when the device was added to
                    // the cache.
                    if (configBean.getDeviceBean().isBelongCurrentUser()) {
                        deviceSearchBean.setStatus(DeviceSearchBean.DEVICE_STATUS.ALWAYS_MAIN_CONFIG);
                    } else {
                        deviceSearchBean.setStatus(DeviceSearchBean.DEVICE_STATUS.ALWAYS_OTHERS_CONFIG);
                    }
                    deviceSearchBean.setOperateStatus(DeviceSearchBean.OPERATE_STATUS.NORMAL);
                    break;
                case UN_REGISTER:
                default:
                    deviceSearchBean.setStatus(DeviceSearchBean.DEVICE_STATUS.WAIT_CONFIG);
                    deviceSearchBean.setOperateStatus(DeviceSearchBean.OPERATE_STATUS.NORMAL);
                    break;

            }
            dataList.add(deviceSearchBean);
        }
        // While one device is configuring, every other row is locked. For example, with three
        // cached devices and one CONFIGURING, the other two become FORBID and the configuring one
        // keeps CONFIGURING. With none configuring, all three are NORMAL.
        if (hasConfiguringDevice) {
            L.d(TAG, "getDeviceList hasConfiguringDevice update status..");
            for (DeviceSearchBean bean : dataList) {
                if (bean.getOperateStatus() != DeviceSearchBean.OPERATE_STATUS.CONFIGURING) {
                    bean.setOperateStatus(DeviceSearchBean.OPERATE_STATUS.FORBID);
                }
            }
        } else {
            L.d(TAG, "getDeviceList none status ..");
            for (DeviceSearchBean bean : dataList) {
                bean.setOperateStatus(DeviceSearchBean.OPERATE_STATUS.NORMAL);
            }
        }
        return dataList;
    }

    /**
     * Linear search on p2p uuid that returns the first match, or null when the id is not cached.
     * Each cached camera bean must have a non-null uuid, because equals is called on it.
     */
    private CameraConfigBean findConfigDataById(final String devId) {
        CameraConfigBean requestDevice = null;
        for (CameraConfigBean cameraConfigBean : mSearchedDevices) {
            if (cameraConfigBean.getCameraBean().getP2p_uuid().equals(devId)) {
                requestDevice = cameraConfigBean;
                break;
            }
        }
        return requestDevice;
    }

    @Override
    public void startConfig(final String id) {
        // Unknown ids are ignored silently, so no state changes and no message is sent.
        final CameraConfigBean requestDevice = findConfigDataById(id);
        if (requestDevice != null) {
            final CameraConfigBean cameraConfigBean = requestDevice;
            // The device is marked CONFIGURING and the list update is posted before connecting.
            // The UI therefore shows the configuring row, and the forbidden state of the other
            // rows, while the connection is still pending.
            requestDevice.setRegisterStatus(CameraConfigBean.RegisterStatus.CONFIGURING);
            mHandler.sendEmptyMessage(MSG_DEVICE_LIST_UPDATE);
            mRetry = 0;
            startConnectIpc(id, cameraConfigBean);
        }
    }

    @Override
    public void startConnectIpc(String id) {
        final CameraConfigBean requestDevice = findConfigDataById(id);
        if (requestDevice != null) {
            startConnectIpc(id, requestDevice);
        } else {
            L.d(TAG, "retry not found requestDevice..");
        }
    }

    private void startConnectIpc(final String id, final CameraConfigBean cameraConfigBean) {
        // Connection result is asynchronous. On success the chain continues into the backend bind;
        // on failure it retries or gives up.
        mCameraPlayer.connectIPC(id, "admin", "admin", new CameraPlayerListener() {
            @Override
            public void PPSuccessHandler(String s) {
                // Registers the camera with the backend by product id and uuid. The local key
                // returned becomes the device's new password in resetPassword.
                mBusiness.cameraDeviceBind(cameraConfigBean.getCameraBean().getPid(), cameraConfigBean.getCameraBean().getP2p_uuid(), new Business.ResultListener<CameraBindBean>() {
                    @Override
                    public void onFailure(BusinessResponse businessResponse, CameraBindBean cameraBindBean, String s) {
                        L.d(TAG, "onFailure:" + businessResponse.getErrorMsg());
                        configFail(cameraConfigBean.getCameraBean().getP2p_uuid(), businessResponse.getErrorMsg());
                    }

                    @Override
                    public void onSuccess(BusinessResponse businessResponse, CameraBindBean cameraBindBean, String s) {
                        cameraConfigBean.setLocalKey(cameraBindBean.getLocalKey());
                        resetPassword(cameraConfigBean);
                    }
                });
            }

            @Override
            public void PPFailureError(String s) {
                // give up after a few attempts, otherwise retry the connection via the handler
                if (mRetry > 3) {
                    // mRetry starts at 0 from startConfig, so failures at counts 0 to 3 schedule
                    // four retries and the fifth failure (count 4) ends the config. Each retry
                    // posts MSG_RETRY_CONFIG_IPC with the id after 1000 ms.
                    configFail(cameraConfigBean.getCameraBean().getP2p_uuid(), "设备扩能木有reset");
                } else {
                    mRetry++;
                    mHandler.sendMessageDelayed(MessageUtil.getMessage(MSG_RETRY_CONFIG_IPC, id), 1000);
                }
            }
        });
    }

    /**
     * Shared exit for every failing step. Putting the device back to UN_REGISTER makes it show as
     * WAIT_CONFIG again, and because nothing is CONFIGURING any more, getDeviceList also lifts
     * FORBID from the other rows.
     */
    private void configFail(String devId, String tip) {
        CameraConfigBean requestDevice = findConfigDataById(devId);
        if (requestDevice != null) {
            requestDevice.setRegisterStatus(CameraConfigBean.RegisterStatus.UN_REGISTER);
        }
        // The list update is posted even when the id is no longer cached, so the UI always
        // refreshes before the failure is reported.
        mHandler.sendEmptyMessage(MSG_DEVICE_LIST_UPDATE);
        resultError(MSG_CONFIG_FAIL, "", tip);
    }


    /**
     * Final step, reached only after the timezone call succeeds. BIND_OVER makes the row show as
     * configured by the current user.
     */
    private void configSuccess(String devId) {
        CameraConfigBean cameraConfigBean = findConfigDataById(devId);
        if (cameraConfigBean != null) {
            cameraConfigBean.setRegisterStatus(CameraConfigBean.RegisterStatus.BIND_OVER);
        }
        resultSuccess(MSG_CONFIG_SUCCESS, devId);
        // The session is closed once configuration is done. Both callbacks are left empty, so the
        // outcome of the disconnect is not observed.
        mCameraPlayer.disconnectIPC(new CameraPlayerListener() {
            @Override
            public void PPSuccessHandler(String s) {

            }

            @Override
            public void PPFailureError(String s) {

            }
        });
    }

    // replaces the default device password with the bound local key
    private void resetPassword(final CameraConfigBean configBean) {
        final String mLocalKey = configBean.getLocalKey();
        final String devId = configBean.getCameraBean().getP2p_uuid();
        JSONObject json = new JSONObject();
        try {
            // The request carries the current password together with resetpwd set to the local key
            // from the bind step.
            json.put("uuid", devId);
            json.put("devip", "127.0.0.1");
            json.put("password", "admin");
            json.put("resetpwd", mLocalKey);
        } catch (JSONException e) {
            L.e(TAG, e.getMessage());
        }
        mCameraPlayer.setdeviceparams(2, json.toString(), new CameraPlayerListener() {
            @Override
            public void PPSuccessHandler(String s) {
                // Timezone setup runs only after the password change is accepted, keeping the
                // steps strictly in sequence.
                configTimezone(devId);
            }

            @Override
            public void PPFailureError(String s) {
                L.e(TAG, "reset pwd fail ...." + s);
                configFail(devId, s);
            }
        });
    }

    /**
     * Sends a POST to the device's own timezone endpoint through the open session. The value is
     * "UTC" followed by whatever TyCommonUtil.getTimeZone returns.
     */
    private void configTimezone(final String devId) {
        JSONObject serviceJson = new JSONObject();
        try {
            serviceJson.put("action", "POST");
            serviceJson.put("deviceurl", "http://127.0.0.1/devices/timezone");
            serviceJson.put("timezone", "UTC" + TyCommonUtil.getTimeZone());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        mCameraPlayer.commondeviceparams(serviceJson.toString(), new CameraPlayerListener() {
            @Override
            public void PPSuccessHandler(String s) {
                L.d(TAG, "commondeviceparams get  ... " + s);
                // Success is reported only here, after all four steps (connect, bind, password,
                // timezone) have succeeded.
                configSuccess(devId);
            }

            @Override
            public void PPFailureError(String s) {
                L.d(TAG, "commondeviceparams get error  ... " + s);
                configFail(devId, s);
            }
        });

    }

    /**
     * Cancels pending business requests, stops discovery and closes the camera connection.
     */
    @Override
    public void onDestroy() {
        // Pending backend calls are cancelled first, so their callbacks cannot act on the model
        // after it is torn down.
        mBusiness.onDestroy();
        stopSearch();
        // Only a live connection is closed: disconnectIPC on a player that never connected throws
        // on its own thread.
        if ((mCameraPlayer.mstatus & CameraPlayer.Logined) == CameraPlayer.Logined) {
            mCameraPlayer.disconnectIPC(new CameraPlayerListener() {
                @Override
                public void PPSuccessHandler(String s) {

                }

                @Override
                public void PPFailureError(String s) {

                }
            });
        }
    }

    /**
     * Matches on p2p uuid only, so two search results with the same uuid count as one device.
     */
    private boolean isDeviceInCache(ZZCameraBean cameraBean) {
        boolean hasExist = false;
        for (CameraConfigBean cameraConfigBean : mSearchedDevices) {
            if (cameraConfigBean.getCameraBean().getP2p_uuid().equals(cameraBean.getP2p_uuid())) {
                hasExist = true;
                break;
            }
        }
        return hasExist;
    }

    protected void requestDeviceExist(final ZZCameraBean cameraBean) {
        L.d(TAG, "requestDeviceExist " + cameraBean);
        // Search callbacks can report the same camera many times, and this check avoids querying
        // the backend again for a camera that is already cached.
        if (isDeviceInCache(cameraBean)) {
            L.d(TAG, "in cache return ... ");
            return;
        }
        mBusiness.deviceExist(cameraBean.getPid(), cameraBean.getP2p_uuid(), new Business.ResultListener<DeviceExistBean>() {
            @Override
            public void onFailure(BusinessResponse businessResponse, DeviceExistBean deviceExistBean, String s) {
                // On failure the camera is not cached, so a later search result for the same
                // camera will query the backend again.
                L.d(TAG, "deviceExist  onFailure ... " + businessResponse.getErrorMsg());
            }

            @Override
            public void onSuccess(BusinessResponse businessResponse, DeviceExistBean deviceExistBean, String s) {
                addADeviceConfig(cameraBean, deviceExistBean);

            }
        });
    }

    private void addADeviceConfig(final ZZCameraBean cameraBean, final DeviceExistBean deviceExistBean) {
        // Checked again because the lookup is asynchronous: two requests for the same camera can
        // both pass the first check, and only the first response may add it.
        if (isDeviceInCache(cameraBean)) {
            return;
        }
        CameraConfigBean cameraConfigBean = new CameraConfigBean();
        cameraConfigBean.setCameraBean(cameraBean);
        cameraConfigBean.setDeviceBean(deviceExistBean);
        // Ownership is computed before the entry becomes visible, so getDeviceList never sees a
        // REGISTER device without its owner flag.
        deviceExistBean.setBelongCurrentUser(isCurrentDeviceBelongMe(cameraBean.getP2p_uuid(), cameraConfigBean));
        mSearchedDevices.add(cameraConfigBean);
        resultSuccess(MSG_DEVICE_LIST_UPDATE, null);
    }

    /**
     * Returns true when devId is among the devices of the current home. As a side effect it copies
     * that device's local key into the config bean. A null or empty home list gives false.
     */
    private boolean isCurrentDeviceBelongMe(String devId, CameraConfigBean cameraConfigBean) {
        boolean belong = false;
        List<DeviceBean> deviceBeanList = TuyaHomeSdk.getDataInstance().getHomeDeviceList(FamilyManager.getInstance().getCurrentHomeId());
        if (deviceBeanList != null && !deviceBeanList.isEmpty()) {
            for (DeviceBean deviceBean : deviceBeanList) {
                if (deviceBean.getDevId().equals(devId)) {
                    cameraConfigBean.setLocalKey(deviceBean.getLocalKey());
                    belong = true;
                    break;
                }
            }
        }
        return belong;
    }

    @Override
    public Intent getGotoPanelIntent(String key) {
        findConfigDataById(key);
        return null;
    }

    @Override
    public String getDeviceBelongUser(String id) {
        return findConfigDataById(id).getDeviceBean().getBinder();
    }
}
