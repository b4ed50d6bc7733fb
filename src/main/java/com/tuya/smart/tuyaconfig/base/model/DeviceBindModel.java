/*
 * Wraps one SDK activator for EZ or AP pairing and turns its callbacks into result codes for the
 * handler passed in. Call setEC or setAP first to build the activator, then start; cancel,
 * failureConfig and onDestroy stop it. The shared mStop flag drops every activator callback after
 * a stop, and start clears it again.
 */
package com.tuya.smart.tuyaconfig.base.model;

import android.content.Context;

import com.tuya.smart.android.common.utils.NetworkUtil;
import com.tuya.smart.android.common.utils.SafeHandler;
import com.tuya.smart.android.mvp.model.BaseModel;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.home.sdk.builder.ActivatorBuilder;
import com.tuya.smart.sdk.api.ITuyaActivator;
import com.tuya.smart.sdk.api.ITuyaSmartActivatorListener;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.tuya.smart.sdk.enums.ActivatorModelEnum;

/**
 * One EZ or AP pairing through the SDK's activator, posted to the presenter: 2 EZ error, 3 EZ
 * success, 4 AP error, 5 AP success, 6 no network, 7 device found (devId), 8 device bound
 * (DeviceBean).
 */
public class DeviceBindModel extends BaseModel {
    public static final int WHAT_EC_ACTIVE_ERROR = 2;
    public static final int WHAT_EC_ACTIVE_SUCCESS = 3;
    public static final int WHAT_AP_ACTIVE_ERROR = 4;
    public static final int WHAT_AP_ACTIVE_SUCCESS = 5;
    public static final int WHAT_NETWORK_FAIL = 6;
    public static final int WHAT_DEVICE_FIND = 7;
    public static final int WHAT_BIND_DEVICE_SUCCESS = 8;
    /**
     * Handed to the activator builder as its time-out.
     */
    private static final long CONFIG_TIME_OUT = 100;

    protected ActivatorModelEnum mModelEnum;
    protected ITuyaActivator mTuyaActivator;
    /**
     * Set by cancel and cleared by start; while set, activator callbacks post nothing.
     */
    protected boolean mStop;

    public DeviceBindModel(Context context, SafeHandler handler) {
        super(context, handler);
    }

    public void setEC(String ssid, String password, String token) {
        set(ActivatorModelEnum.TY_EZ, ssid, password, token);
    }

    public void setAP(String ssid, String password, String token) {
        set(ActivatorModelEnum.TY_AP, ssid, password, token);
    }

    /**
     * Each call replaces the activator and mode; the listener picks EZ or AP codes by reading
     * mModelEnum when a callback fires, not when it was built.
     */
    private void set(ActivatorModelEnum mode, String ssid, String password, String token) {
        mModelEnum = mode;
        mTuyaActivator = TuyaHomeSdk.getActivatorInstance().newActivator(new ActivatorBuilder()
                .setSsid(ssid).setContext(mContext).setPassword(password).setActivatorModel(mode)
                .setTimeOut(CONFIG_TIME_OUT).setToken(token).setListener(new ITuyaSmartActivatorListener() {
                    @Override
                    public void onError(String errorCode, String errorMsg) {
                        if (!mStop) {
                            resultError(isEZ() ? WHAT_EC_ACTIVE_ERROR : WHAT_AP_ACTIVE_ERROR, errorCode, errorMsg);
                        }
                    }

                    @Override
                    public void onActiveSuccess(DeviceBean devResp) {
                        if (!mStop) {
                            resultSuccess(isEZ() ? WHAT_EC_ACTIVE_SUCCESS : WHAT_AP_ACTIVE_SUCCESS, devResp);
                        }
                    }

                    @Override
                    public void onStep(String step, Object data) {
                        if (mStop) {
                            return;
                        }
                        // Only the device_find and device_bind_success steps are posted, with the
                        // step's data as is; other steps are ignored, and calling equals on the
                        // literal tolerates a null step.
                        if ("device_find".equals(step)) {
                            resultSuccess(WHAT_DEVICE_FIND, data);
                        } else if ("device_bind_success".equals(step)) {
                            resultSuccess(WHAT_BIND_DEVICE_SUCCESS, data);
                        }
                    }
                }));
    }

    /**
     * Any mode but TY_EZ counts as AP, including no mode at all before set.
     */
    private boolean isEZ() {
        return mModelEnum == ActivatorModelEnum.TY_EZ;
    }

    public void start() {
        mStop = false;
        // Without a network the error is posted and the activator is not started; mStop has
        // already been cleared.
        if (!NetworkUtil.isNetworkAvailable(mContext)) {
            resultError(WHAT_NETWORK_FAIL, "NETWORK_ERROR", "no network");
            return;
        }
        // Before setEC or setAP there is no activator, and start does nothing past the network
        // check.
        if (mTuyaActivator != null) {
            mTuyaActivator.start();
        }
    }

    /** Stops listening; safe to call more than once. */
    public void cancel() {
        mStop = true;
        if (mTuyaActivator != null) {
            mTuyaActivator.stop();
        }
    }

    /** The presenter's own time-out: reported as this mode's error. */
    public void failureConfig() {
        cancel();
        // cancel has set mStop, but this error is posted directly rather than through the
        // listener, so it still reaches the handler.
        resultError(isEZ() ? WHAT_EC_ACTIVE_ERROR : WHAT_AP_ACTIVE_ERROR, "TIME_OUT", "time-out");
    }

    @Override
    public void onDestroy() {
        // Stops before destroying the activator, so no late callback posts after teardown.
        cancel();
        if (mTuyaActivator != null) {
            mTuyaActivator.onDestroy();
        }
    }
}
