/*
 * Drives camera network setup and server binding in two modes chosen by mConfigMode. Mode 1
 * broadcasts the Wi-Fi credentials with monitor. Mode 0 pushes them with setAP and then reconnects
 * the phone to mSSId. In both modes, cameras found by searchIPC2 fill mSearchedDevices, and the
 * server is asked about each one in turn through MSG_QUERY_DEVICE_REGISTER_STATUS. The first
 * unbound camera stops the search; it is connected with admin/admin, bound on the server, given
 * the returned local key as its password and then a timezone. Steps hand off through mHandler
 * messages and end in the mode-dependent codes sent by notifyConfigSuccess and notifyFail.
 */
package com.tuya.camera.pps.presenter;

import android.app.Activity;
import android.content.Intent;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.dormelin.ppsplayer.CameraPlayer;
import com.dormelin.ppsplayer.CameraPlayerListener;
import com.tuya.camera.pps.activity.DevListConfigActivity;
import com.tuya.camera.pps.bean.CameraConfigBean;
import com.tuya.camera.pps.bean.ZZCameraBean;
import com.tuya.camera.pps.business.PPSBusiness;
import com.tuya.camera.pps.utils.PPSUtils;
import com.tuya.camera.pps.view.ICameraBindView;
import com.tuya.smart.android.common.utils.L;
import com.tuya.smart.android.common.utils.TyCommonUtil;
import com.tuya.smart.android.device.utils.WiFiUtil;
import com.tuya.smart.android.network.Business;
import com.tuya.smart.android.network.http.BusinessResponse;
import com.tuya.smart.sdk.TuyaSdk;
import com.syteno.stencil.R;
import com.syteno.stencil.bean.camera.CameraBindBean;
import com.syteno.stencil.bean.config.DeviceExistBean;
import com.syteno.stencil.event.PageCloseEvent;
import com.syteno.stencil.event.type.PageCloseEventModel;
import com.syteno.stencil.utils.ActivityUtils;
import com.syteno.stencil.utils.MessageUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.ToastUtils;

public class CameraBindPresenter extends BindPresenter implements PageCloseEvent {
    private static final String TAG = "huohuo";
    /**
     * Request code for the DevListConfigActivity started by gotoApCameraBind; onActivityResult
     * only reacts to results carrying it.
     */
    private static final int REQUEST_CAMERA_AP_BIND = 711;

    /**
     * Private handler what-codes handled in handleMessage; they stay apart from the small codes 2
     * to 7 sent here, which fall through to BindPresenter's handler.
     */
    private static final int MSG_AP_TRY_REGIST = 9090;
    private static final int MSG_AP_SEARCH_MONITOR = 9091;
    private static final int MSG_RESET_PSSWORD = 9092;
    private static final int MSG_QUERY_DEVICE_REGISTER_STATUS = 9093;
    /**
     * Maximum number of reTry reschedules of MSG_AP_TRY_REGIST; with 1 s between them, the mode-0
     * bind gets at least about 45 s after the first 2 s wait before code 4 is sent.
     */
    private static final int TRY_COUNTS_LIMIT = 45;

    /**
     * Counts MSG_AP_TRY_REGIST retries and is reset to 0 each time registerDeviceMode takes the
     * mode-0 path.
     */
    private int mTryCounts = 0;
    private CameraPlayer mCameraPlayer;
    private PPSBusiness mBusiness;
    /**
     * Local key from the server bind, stored by resetPassword before it is sent as the device's
     * new password; read back through getLocalKey.
     */
    private String mLocalKey;
    /**
     * Every camera accepted from searchIPC2, each with its own RegisterStatus; these statuses
     * choose which device is queried next and block new queries while one is in flight or
     * registering.
     */
    private List<CameraConfigBean> mSearchedDevices = new ArrayList<>();

    public CameraBindPresenter(Activity context, ICameraBindView view) {
        super(context, view);
        // The player is fetched with a null key; in mode 1 it is later added to the manager under
        // the device uuid once the server bind succeeds.
        mCameraPlayer = ZZCameraPlayerManager.getInstance().getCameraPlayer(null);
        mBusiness = new PPSBusiness();
        // Registration lets onEvent receive PageCloseEventModel; onDestroyModel unregisters it.
        TuyaSdk.getEventBus().register(this);
    }

    /**
     * Forwards result codes 1012 to 1015 from the list page, with their data, to the view's exit.
     * 1012 and 1014 are the codes CameraListConfigPresenter gives its view when it opens a device
     * panel or goes back. Other request or result codes are ignored.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == REQUEST_CAMERA_AP_BIND) {
            switch (resultCode) {
                case 1012:
                case 1013:
                case 1014:
                case 1015:
                    ((ICameraBindView) mView).exit(resultCode, data);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Opens DevListConfigActivity with this presenter's credentials under the extra keys
     * CameraListConfigPresenter reads, plus config_mode 0.
     */
    public void gotoApCameraBind(Activity activity) {
        Intent intent = new Intent(activity, DevListConfigActivity.class);
        intent.putExtra("config_password", mPassWord);
        intent.putExtra("config_ssid", mSSId);
        intent.putExtra("config_mode", 0);
        ActivityUtils.startActivityForResult(activity, intent, REQUEST_CAMERA_AP_BIND, 0, false);
    }

    /**
     * Any page-close event ends this page with RESULT_CANCELED and no data.
     */
    @Override
    public void onEvent(PageCloseEventModel pageCloseEventModel) {
        ((ICameraBindView) mView).exit(Activity.RESULT_CANCELED, null);
    }

    /**
     * Mode 1 runs BindPresenter's own start; any other mode shows the device configuration page
     * instead.
     */
    @Override
    public void startConfig() {
        if (mConfigMode == 1) {
            super.startConfig();
        } else {
            showConfigDevicePage();
        }
    }

    public void apConfigNet() {
        startConfigNet();
    }


    /**
     * True while any device is QUERYING or UN_REGISTER. registerDeviceMode leaves its device in
     * UN_REGISTER, so once one device enters registration, all further queries are blocked and the
     * flow handles one device at a time. An empty list gives false.
     */
    private boolean isQueryingDeviceRegister() {
        boolean isQuerying = false;
        for (CameraConfigBean cameraConfigBean : mSearchedDevices) {
            if (cameraConfigBean.getRegisterStatus() == CameraConfigBean.RegisterStatus.QUERYING
                    || cameraConfigBean.getRegisterStatus() == CameraConfigBean.RegisterStatus.UN_REGISTER) {
                isQuerying = true;
                break;
            }
        }
        return isQuerying;
    }

    /**
     * Asks the server about the first UN_QUERY device, one request at a time; each answer
     * reschedules this method 1 s later unless registration begins. Example: for [REGISTER,
     * UN_QUERY, UN_QUERY] it picks the second entry and marks it QUERYING; a bound reply sets that
     * entry to REGISTER and the next pass takes the third.
     */
    private void queryDeviceRegisterStatus() {
        // In mode 0 the phone must be back on mSSId to reach the server, so it re-enables that
        // network and polls again each second without touching any device status.
        if (mConfigMode == 0 && !WiFiUtil.isWifiConnected(mContext, mSSId)) { //尝试联网
            L.e(TAG, "ap mode and wifi not work.");
            WiFiUtil.enableNetwork(mContext, mSSId);
            mHandler.sendEmptyMessageDelayed(MSG_QUERY_DEVICE_REGISTER_STATUS, 1000);
        } else {
            boolean isQuerying = isQueryingDeviceRegister();
            if (!isQuerying) {
                CameraConfigBean requestDevice = null;
                for (CameraConfigBean cameraConfigBean : mSearchedDevices) {
                    if (cameraConfigBean.getRegisterStatus() == CameraConfigBean.RegisterStatus.UN_QUERY) {
                        requestDevice = cameraConfigBean;
                        break;
                    }
                }

                if (requestDevice != null) {
                    // Marked before the request so that searchIPC2 hits arriving in the meantime
                    // see a query in progress and don't start a second one.
                    requestDevice.setRegisterStatus(CameraConfigBean.RegisterStatus.QUERYING);

                    // The callbacks find the device again by this uuid rather than holding the
                    // bean.
                    final String devId = requestDevice.getCameraBean().getP2p_uuid();
                    L.d(TAG, "call deviceExist.. " + devId);
                    mBusiness.deviceExist(requestDevice.getCameraBean().getPid(), devId, new Business.ResultListener<DeviceExistBean>() {
                        @Override
                        public void onFailure(BusinessResponse businessResponse, DeviceExistBean deviceExistBean, String s) {
                            L.d(TAG, "call deviceExist.. onFailure " + businessResponse.getSuccess());
                            // A failed request puts the device back to UN_QUERY, so the retry 1 s
                            // later picks it again.
                            updateRegisterStatus(devId, CameraConfigBean.RegisterStatus.UN_QUERY);
                            mHandler.sendEmptyMessageDelayed(MSG_QUERY_DEVICE_REGISTER_STATUS, 1000);
                        }

                        @Override
                        public void onSuccess(BusinessResponse businessResponse, DeviceExistBean deviceExistBean, String s) {
                            L.d(TAG, "call deviceExist.. onSuccess " + deviceExistBean);
                            // An already bound device is marked REGISTER, which neither
                            // isQueryingDeviceRegister nor the UN_QUERY scan matches, so the next
                            // pass moves on.
                            if (deviceExistBean.isBound()) {
                                updateRegisterStatus(devId, CameraConfigBean.RegisterStatus.REGISTER);
                                mHandler.sendEmptyMessageDelayed(MSG_QUERY_DEVICE_REGISTER_STATUS, 1000);
                            } else {
                                // Search stops and pending query messages are dropped before the
                                // unbound device is registered.
                                stopSearchModel();

                                registerDeviceMode(devId);
                            }
                        }
                    });
                } else {
                    L.e(TAG, "no found  UN_QUERY device...");
                }
            } else {
                L.e(TAG, "queryDeviceRegisterStatus isQuerying...");
            }
        }
    }

    /**
     * Sets the status on the first device whose p2p uuid equals devId and returns it; when no
     * device matches, nothing changes and null is returned.
     */
    private CameraConfigBean updateRegisterStatus(String devId, CameraConfigBean.RegisterStatus status) {
        CameraConfigBean requestDevice = null;
        for (CameraConfigBean cameraConfigBean : mSearchedDevices) {
            if (cameraConfigBean.getCameraBean().getP2p_uuid().equals(devId)) {
                requestDevice = cameraConfigBean;
                break;
            }
        }

        if (requestDevice != null) {
            requestDevice.setRegisterStatus(status);
        }
        return requestDevice;
    }

    /**
     * Sends 3 in mode 1 or 5 otherwise, the counterparts of codes 2 and 4 in notifyFail, then
     * drops the connection to the device.
     */
    private void notifyConfigSuccess(String devId) {
        if (mConfigMode == 1) {
            mHandler.sendEmptyMessage(3);
        } else {
            mHandler.sendEmptyMessage(5);
        }

        // 主动断开连接
        ZZCameraPlayerManager.getInstance().disconnectIPC(devId);
    }

    /**
     * Sets the device timezone to "UTC" plus the phone's zone through commondeviceparams. Both
     * callbacks lead to notifyConfigSuccess, so a failed timezone call never fails the setup.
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

        Log.d(TAG, "configTimezone: " + serviceJson.toString());
        mCameraPlayer.commondeviceparams(serviceJson.toString(), new CameraPlayerListener() {
            @Override
            public void PPSuccessHandler(String successMsg) {
                Log.d(TAG, "commondeviceparams get  ... " + successMsg);
                notifyConfigSuccess(devId);
            }

            @Override
            public void PPFailureError(String errorMsg) {
                Log.d(TAG, "commondeviceparams get error  ... " + errorMsg);
                notifyConfigSuccess(devId); // 忽略错误
            }
        });
    }

    /**
     * Marks the device UN_REGISTER, reports code 7 with its uuid, then binds it. Mode 1 connects
     * at once with admin/admin. Mode 0 resets the retry count and hands the work to
     * MSG_AP_TRY_REGIST after 2 s, so the phone can rejoin mSSId first.
     */
    private void registerDeviceMode(String devId) {
        final CameraConfigBean cameraConfigBean = updateRegisterStatus(devId, CameraConfigBean.RegisterStatus.UN_REGISTER);

        if (cameraConfigBean != null) {
            mHandler.sendMessage(MessageUtil.getResultMessage(7, cameraConfigBean.getCameraBean().getP2p_uuid()));

            if (mConfigMode == 1) {
                mCameraPlayer.connectIPC(devId, "admin", "admin", new CameraPlayerListener() {
                    @Override
                    public void PPSuccessHandler(String successMsg) {
                        //通知服务器绑定
                        mBusiness.cameraDeviceBind(cameraConfigBean.getCameraBean().getPid(), cameraConfigBean.getCameraBean().getP2p_uuid(), new Business.ResultListener<CameraBindBean>() {
                            @Override
                            public void onFailure(BusinessResponse businessResponse, CameraBindBean fileSaveBean,
                                                  String errorMsg) {
                                L.d(TAG, "onFailure:" + businessResponse.getErrorMsg());
                                notifyFail();
                                ToastUtils.showToast(mContext, mContext.getString(R.string.ty_ez_status_failed_android) + " " + businessResponse.getErrorMsg());
                            }

                            @Override
                            public void onSuccess(BusinessResponse businessResponse, CameraBindBean cameraBindBean,
                                                  String errorMsg) {
                                // Registers the connected player with the manager under the device
                                // uuid before the password change.
                                ZZCameraPlayerManager.getInstance().addCameraPlayer(cameraConfigBean.getCameraBean().getP2p_uuid(), mCameraPlayer);
                                cameraConfigBean.setLocalKey(cameraBindBean.getLocalKey());
                                // The password reset goes through the handler, carrying the bean
                                // that now holds the local key.
                                mHandler.sendMessage(MessageUtil.getMessage(MSG_RESET_PSSWORD, cameraConfigBean));
                            }
                        });
                    }

                    @Override
                    public void PPFailureError(String errorMsg) {
                        L.e(TAG, "connect fail ...." + errorMsg);
                        notifyFail();
                    }
                });
            } else {
                final ZZCameraBean cameraBean = cameraConfigBean.getCameraBean();
                mTryCounts = 0;
                L.d(TAG, "searchIPC " + " shift wifi to " + mSSId);
                mHandler.sendMessageDelayed(MessageUtil.getMessage(MSG_AP_TRY_REGIST, cameraBean), 2000);
            }
        } else {
            L.e(TAG, "registerDeviceMode segment fault.");
        }
    }

    /**
     * Mode 1 starts monitor with the credentials and searches at once. Mode 0 first sends them
     * with setAP; on success the phone re-enables mSSId and the search starts 2 s later via
     * MSG_AP_SEARCH_MONITOR. A setAP failure sends code 4 directly.
     */
    @Override
    protected void startConfigNet() {
        if (mConfigMode == 1) {
            L.d(TAG, "CameraBindPresenter monitor...");
            mCameraPlayer.monitor(mSSId, mPassWord, 2);
            startSearch();
        } else {
            L.d(TAG, "CameraBindPresenter setAP...");
            mCameraPlayer.setAP(mSSId, mPassWord, new CameraPlayerListener() {
                @Override
                public void PPSuccessHandler(String s) {
                    L.e(TAG,"setAP PPSuccessHandler " + s);
                    WiFiUtil.enableNetwork(mContext, mSSId);
                    mHandler.sendEmptyMessageDelayed(MSG_AP_SEARCH_MONITOR, 2000);
                }

                @Override
                public void PPFailureError(String errMsg) {
                    L.e(TAG,"setAP PPFailureError " + errMsg);
                    mHandler.sendEmptyMessage(4);
                }
            });
        }
    }

    public String getLocalKey() {
        return mLocalKey;
    }

    /**
     * Handles MSG_RESET_PSSWORD. With msg.obj holding a CameraConfigBean, it stores the local key
     * and sends JSON that pairs the default "admin" password with that key as resetpwd. Success
     * moves on to configTimezone; a failure or a null bean ends in notifyFail.
     */
    private void resetPassword(Message msg) {
        CameraConfigBean configBean = (CameraConfigBean) msg.obj;
        if (configBean == null) {
            notifyFail();
            L.e(TAG, "resetPassword segment fault.");
        } else {
            mLocalKey = configBean.getLocalKey();
            final String devId = configBean.getCameraBean().getP2p_uuid();

            L.e(TAG, "connectIPC reset default admin ....");

            JSONObject json = new JSONObject();
            try {
                json.put("uuid",devId);
                json.put("devip","127.0.0.1");
                json.put("password","admin");
                json.put("resetpwd",mLocalKey);
            } catch (JSONException e){
                L.e(TAG, e.getMessage());
            }
            mCameraPlayer.setdeviceparams(2, json.toString(), new CameraPlayerListener() {
                @Override
                public void PPSuccessHandler(String s) {
                    configTimezone(devId);
                }

                @Override
                public void PPFailureError(String s) {
                    L.e(TAG, "reset pwd fail ...." + s);
                    notifyFail();
                }
            });

        }
    }

    /**
     * Handles the four private codes and returns true for them; every other code goes to
     * BindPresenter.
     */
    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            // One mode-0 bind attempt: if the phone is on mSSId, connect with admin/admin and bind
            // on the server. A missing Wi-Fi link or a failed server bind goes to reTry, while a
            // failed connect goes straight to notifyFail without retrying.
            case MSG_AP_TRY_REGIST:
                final ZZCameraBean cameraBean = (ZZCameraBean) msg.obj;

                if (WiFiUtil.isWifiConnected(mContext, mSSId)) {
                    L.d(TAG, "mBusiness bind to server " + mTryCounts + " cameraBean:" + cameraBean);
                    mCameraPlayer.connectIPC(cameraBean.getP2p_uuid(), "admin", "admin", new CameraPlayerListener() {
                        @Override
                        public void PPSuccessHandler(String s) {
                            //通知服务器绑定
                            mBusiness.cameraDeviceBind(cameraBean.getPid(), cameraBean.getP2p_uuid(), new Business.ResultListener<CameraBindBean>() {
                                @Override
                                public void onFailure(BusinessResponse businessResponse, CameraBindBean fileSaveBean,
                                                      String errorMsg) {
                                    L.d(TAG, "request fail ... " + mTryCounts + businessResponse.getErrorMsg());
                                    reTry(cameraBean);
                                }

                                @Override
                                public void onSuccess(BusinessResponse businessResponse, CameraBindBean cameraBindBean,
                                                      String errorMsg) {
                                    // A fresh bean carries only the local key, uuid and pid that
                                    // resetPassword reads.
                                    CameraConfigBean mockConfigBean = new CameraConfigBean();
                                    mockConfigBean.setLocalKey(cameraBindBean.getLocalKey());

                                    ZZCameraBean mockZZbean = new ZZCameraBean();
                                    mockZZbean.setP2p_uuid(cameraBean.getP2p_uuid());
                                    mockZZbean.setPid(cameraBean.getPid());
                                    mockConfigBean.setCameraBean(mockZZbean);
                                    L.d(TAG, "MSG_AP_TRY_REGIST request reset password ...");
                                    mHandler.sendMessage(MessageUtil.getMessage(MSG_RESET_PSSWORD, mockConfigBean));
                                }
                            });
                        }

                        @Override
                        public void PPFailureError(String s) {
                            L.e(TAG, "connect fail ...." + s);
                            notifyFail();
                        }
                    });
                } else {
                    L.d(TAG, "wifi connect fail ... " + mTryCounts);
                    reTry(cameraBean);
                }
                break;
            case MSG_RESET_PSSWORD:
                resetPassword(msg);
                break;
            case MSG_AP_SEARCH_MONITOR:
                startSearch();
                break;
            case MSG_QUERY_DEVICE_REGISTER_STATUS:
                queryDeviceRegisterStatus();
                break;
            default:
                return super.handleMessage(msg);
        }
        return true;
    }

    /**
     * Reposts the attempt 1 s later while mTryCounts is under 45, incrementing it each time.
     * Counting from 0, the 46th failure sends code 4 instead. Example: at 44 the count becomes 45
     * and one more try follows; at 45 the attempt gives up.
     */
    private void reTry(ZZCameraBean cameraBean) {
        if (mTryCounts < TRY_COUNTS_LIMIT) {
            L.d(TAG, "reTry wait ... " + mTryCounts);
            mTryCounts++;
            mHandler.sendMessageDelayed(MessageUtil.getMessage(MSG_AP_TRY_REGIST, cameraBean), 1000);
        } else {
            mHandler.sendEmptyMessage(4);
        }
    }

    /**
     * Starts searchIPC2; each success message describes one camera as JSON.
     */
    @Override
    protected void startSearchModel() {
        L.d(TAG, "CameraBindPresenter startSearchModel...");
        mCameraPlayer.searchIPC2(new CameraPlayerListener() {
            @Override
            public void PPSuccessHandler(String successMsg) {
                L.d(TAG, "successMsg:" + successMsg);
                // The regex matches a backslash followed by n or t, so literal escape sequences in
                // the text are removed before fastjson parses it into a ZZCameraBean.
                String jsonAfter = successMsg.replaceAll("\\\\n", "").replaceAll("\\\\t", "");
                L.d(TAG, "jsonString: " + jsonAfter);
                ZZCameraBean cameraBean = com.alibaba.fastjson.JSONObject.parseObject(jsonAfter, ZZCameraBean.class);
                // Devices for which PPSUtils.isTuya2Device holds, and devices with an empty pid,
                // are dropped.
                if (!PPSUtils.isTuya2Device(cameraBean)) {
                    CameraConfigBean cameraConfigBean = new CameraConfigBean();
                    cameraConfigBean.setCameraBean(cameraBean);
                    if (!TextUtils.isEmpty(cameraBean.getPid())) {
                        // Duplicates are found through CameraConfigBean's equality, so a camera
                        // reported again is not added twice.
                        if (!mSearchedDevices.contains(cameraConfigBean)) {
                            L.d(TAG, "searchIPC add a cameraConfigBean...");
                            mSearchedDevices.add(cameraConfigBean);
                        }

                        // A query is only started when none is in progress; otherwise the running
                        // chain reaches the new UN_QUERY entry by itself.
                        boolean isQuerying = isQueryingDeviceRegister();
                        if (!isQuerying) {
                            L.d(TAG, "searchIPC send MSG_QUERY_DEVICE_REGISTER_STATUS...");
                            mHandler.sendEmptyMessage(MSG_QUERY_DEVICE_REGISTER_STATUS);
                        }
                    }
                }
            }

            @Override
            public void PPFailureError(String errMsg) {
                // A search error fails the whole setup.
                notifyFail();
            }
        }, 0);
    }

    /**
     * Drops queued query messages so no new deviceExist request starts, stops monitor only in mode
     * 1, and always stops searchIPC2.
     */
    @Override
    protected void stopSearchModel() {
        L.d(TAG, "CameraBindPresenter stopSearchModel...");

        mHandler.removeMessages(MSG_QUERY_DEVICE_REGISTER_STATUS);
        if (mConfigMode == 1) {
            mCameraPlayer.stopmonitor();
        }
        mCameraPlayer.stopsearchIPC2();
    }

    /**
     * Destroys the business object, runs stopSearchModel, then unregisters from the event bus.
     */
    @Override
    protected void onDestroyModel() {
        mBusiness.onDestroy();
        stopSearchModel();
        TuyaSdk.getEventBus().unregister(this);
    }

    /**
     * Code 2 in mode 1, 4 otherwise.
     */
    private void notifyFail() {
        if (mConfigMode == 1) {
            mHandler.sendEmptyMessage(2);
        } else {
            mHandler.sendEmptyMessage(4);
        }
    }

    /**
     * On timeout, both monitor and searchIPC2 are stopped in either mode, and pending bind
     * attempts and queries are removed before failing, so neither fires after the failure code.
     */
    @Override
    protected void onTimeoutSetModelFail() {
        mCameraPlayer.stopmonitor();
        mCameraPlayer.stopsearchIPC2();

        mHandler.removeMessages(MSG_AP_TRY_REGIST);
        mHandler.removeMessages(MSG_QUERY_DEVICE_REGISTER_STATUS);
        notifyFail();
    }
}
