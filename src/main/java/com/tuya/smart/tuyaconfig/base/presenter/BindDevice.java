/*
 * Wraps one SDK activator run in a fixed mode and turns its listener callbacks into app-wide
 * device-config status events. Instances come only from BindDeviceBuilder, whose buildAP and
 * buildEZ set the mode. startConfig creates a multi-device activator for EZ and a single activator
 * otherwise, registers this object as the listener and starts it. Once stopConfig sets mStop,
 * every later callback is dropped. Activated devices accumulate in mSuccessDevList, and a "1007"
 * error payload is parsed into mErrorDevList; BindDeviceManager reads both back.
 */
package com.tuya.smart.tuyaconfig.base.presenter;

import android.content.Context;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.tuya.smart.android.common.utils.L;
import com.tuya.smart.android.config.bean.ConfigErrorRespBean;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.home.sdk.builder.ActivatorBuilder;
import com.tuya.smart.sdk.api.ITuyaActivator;
import com.tuya.smart.sdk.api.ITuyaSmartActivatorListener;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.tuya.smart.sdk.enums.ActivatorModelEnum;
import com.syteno.stencil.event.EventSender;
import com.syteno.stencil.event.type.DeviceConfigStatusEventModel;

import java.util.ArrayList;
import java.util.List;

public class BindDevice implements ITuyaSmartActivatorListener {

    private static final String TAG = "BindDevice ggg";

    public static final String ERROR_BIND_DEVICE_NETWORK_ERROR = "10001";

    private final Context mContext;

    protected final String mPassword;

    protected final String mSsid;

    private final String mToken;

    protected ActivatorModelEnum mMode;

    /**
     * Grows by one entry per accepted onActiveSuccess and is never cleared, so restarting the same
     * instance keeps devices from the earlier run.
     */
    private List<DeviceBean> mSuccessDevList;

    /**
     * Stays null until an error with code "1007" arrives, so getErrorDevList can return null.
     */
    protected List<ConfigErrorRespBean> mErrorDevList;

    /**
     * Passed unchanged to setTimeOut for both activator kinds.
     */
    private static final long CONFIG_TIME_OUT = 120;


    /**
     * Set by stopConfig and cleared by startConfig. It gates all three listener callbacks and is
     * read directly by BindDeviceManager.isStop from the same package.
     */
    protected boolean mStop;

    protected ITuyaActivator mTuyaActivator;

    /**
     * Values are copied out of the builder here, so changing the builder afterwards does not
     * affect this instance. A null mode makes startConfig throw at mMode.equals.
     */
    private BindDevice(BindDeviceBuilder builder) {
        mSsid = builder.ssid;
        mPassword = builder.password;
        mMode = builder.modeEnum;
        mContext = builder.context;
        mToken = builder.token;
        mSuccessDevList = new ArrayList<>();
    }



    public void startConfig() {
        // Cleared before the activator is created, so callbacks from this new run are delivered
        // even if an earlier run on this instance was stopped.
        mStop = false;
        // Only TY_EZ takes the multi-device activator; every other mode, which through the builder
        // can only be TY_AP, takes newActivator. The two builder chains are otherwise identical.
        if (mMode.equals(ActivatorModelEnum.TY_EZ)) {
            L.d(TAG, "EZ start");
            mTuyaActivator = TuyaHomeSdk.getActivatorInstance().newMultiActivator(new ActivatorBuilder()
                    .setSsid(mSsid)
                    .setContext(mContext)
                    .setPassword(mPassword)
                    .setActivatorModel(mMode)
                    .setTimeOut(CONFIG_TIME_OUT)
                    .setToken(mToken)
                    .setListener(this));
            L.d(TAG, "ssid" + mSsid + "mode" + mMode.toString() + "token" + mToken);
        } else {
            L.d(TAG, "AP start");
            mTuyaActivator = TuyaHomeSdk.getActivatorInstance().newActivator(new ActivatorBuilder()
                    .setSsid(mSsid)
                    .setContext(mContext)
                    .setPassword(mPassword)
                    .setActivatorModel(mMode)
                    .setTimeOut(CONFIG_TIME_OUT)
                    .setToken(mToken)
                    .setListener(this));
        }
        // The field is assigned before start, so a stopConfig triggered from a callback can reach
        // onDestroy on this activator.
        mTuyaActivator.start();
    }

    private void onConfigDevError(String errorCode, String error) {
        L.d(TAG, "onConfigDevError " + errorCode + " " + error);
        // Only code "1007" has its error text parsed as a JSON array of ConfigErrorRespBean. The
        // failure event is sent for every code, with the raw text included.
        if ("1007".equals(errorCode)) {
            mErrorDevList = JSONArray.parseArray(error, ConfigErrorRespBean.class);
        }
        EventSender.sendConfigDevStatus(DeviceConfigStatusEventModel.configFailure(mMode, errorCode, error));
    }

    public void stopConfig() {
        L.logInLocal(TAG, "stopConfig ");
        mStop = true;
        // The activator is null when stopConfig runs before any startConfig; mStop is still set in
        // that case.
        if (mTuyaActivator != null) {
            mTuyaActivator.onDestroy();
        }
    }


    private void onConfigDevSuccess(DeviceBean bean) {
        L.logInLocal(TAG, "onConfigDevSuccess " + bean.getDevId());
        // The bean is stored before the event is sent, so a handler reacting to the success event
        // already finds it in getDevList.
        mSuccessDevList.add(bean);
        EventSender.sendConfigDevStatus(DeviceConfigStatusEventModel.configSuccess(mMode, bean.getDevId()));
    }

    private void onBindDevSuccess(String devId) {
        L.logInLocal(TAG, "onBindDevSuccess " + devId);
        EventSender.sendConfigDevStatus(DeviceConfigStatusEventModel.bindSuccess(mMode, devId));
    }

    private void onFindDevSuccess(String devId) {
        L.logInLocal(TAG, "onFindDevSuccess " + devId);
        EventSender.sendConfigDevStatus(DeviceConfigStatusEventModel.findSuccess(mMode, devId));
    }


    @Override
    public void onError(String errorCode, String error) {
        if (!mStop) {
            onConfigDevError(errorCode, error);
        }
    }

    @Override
    public void onActiveSuccess(DeviceBean devResp) {
        if (!mStop) {
            onConfigDevSuccess(devResp);
        }
    }

    @Override
    public void onStep(String step, Object data) {
        if (!mStop) {
            // Only two step names are handled and any other is ignored. For "device_bind_success"
            // data must be a DeviceBean, and for "device_find" it must be the device id String; a
            // different type throws ClassCastException.
            switch (step) {
                case "device_bind_success":
                    DeviceBean devResp = (DeviceBean) data;
                    onBindDevSuccess(devResp.getDevId());
                    break;
                case "device_find":
                    onFindDevSuccess((String) data);
                    break;
            }
        }
    }

    public List<ConfigErrorRespBean> getErrorDevList() {
        return mErrorDevList;
    }


    public List<DeviceBean> getDevList() {
        // Every call serializes the whole list to the local log.
        L.logInLocal(TAG, "mSuccessDevList is: " + JSONObject.toJSONString(mSuccessDevList));
        return mSuccessDevList;
    }


    /**
     * Setters chain and return the builder. buildAP and buildEZ set the mode and then construct a
     * BindDevice from the current fields. Unset fields stay null.
     */
    public static class BindDeviceBuilder {

        private Context context;

        private String ssid;

        private String password;

        private String token;

        private ActivatorModelEnum modeEnum;

        public String getSsid() {
            return ssid;
        }

        public BindDeviceBuilder setSsid(String ssid) {
            this.ssid = ssid;
            return this;
        }

        public String getPassword() {
            return password;
        }

        public BindDeviceBuilder setPassword(String password) {
            this.password = password;
            return this;
        }

        public BindDevice buildAP() {
            modeEnum = ActivatorModelEnum.TY_AP;
            return new BindDevice(this);
        }

        public BindDevice buildEZ() {
            modeEnum = ActivatorModelEnum.TY_EZ;
            return new BindDevice(this);
        }

        public ActivatorModelEnum getModeEnum() {
            return modeEnum;
        }

        public Context getContext() {
            return context;
        }

        public BindDeviceBuilder setContext(Context context) {
            this.context = context;
            return this;
        }

        public BindDeviceBuilder setToken(String token) {
            this.token = token;
            return this;
        }
    }
}
