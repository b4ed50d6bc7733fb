/*
 * Process-wide holder for at most one BindDevice run, so every caller shares the same activation
 * and its results. Starting a run in either mode first stops and drops the previous run.
 * stopConfig, the result getters and isStop delegate to the current run, and fall back to a no-op,
 * empty lists or true when there is none. onDestroy stops the run and drops the singleton, so the
 * next getInstance builds a fresh manager.
 */
package com.tuya.smart.tuyaconfig.base.presenter;

import android.app.Activity;

import com.tuya.smart.android.common.utils.L;
import com.tuya.smart.android.config.bean.ConfigErrorRespBean;
import com.tuya.smart.sdk.bean.DeviceBean;

import java.util.ArrayList;
import java.util.List;

public class BindDeviceManager {

    private static final String TAG = "BindDeviceManager";

    /**
     * volatile together with the double null check under the class lock means concurrent first
     * calls create only one instance and all of them see it fully built.
     */
    private static volatile BindDeviceManager ourInstance;

    private BindDevice mBindDevice;


    public static BindDeviceManager getInstance() {
        if (ourInstance == null) {
            synchronized (BindDeviceManager.class) {
                if (ourInstance == null) {
                    ourInstance = new BindDeviceManager();
                }
            }
        }
        return ourInstance;
    }

    private BindDeviceManager() {
    }

    public void startEZConfig(Activity activity, final String ssid, final String pwd, final String token) {
        L.logInLocal("startEZConfig");
        // The old run is stopped before it is replaced, so its mStop is set and any late callbacks
        // from it are dropped rather than mixed with events from the new run.
        if (mBindDevice != null) {
            L.logInLocal("startEZConfig mBindDevice != null");
            stopConfig();
            mBindDevice = null;
        }
        mBindDevice = new BindDevice.BindDeviceBuilder().setPassword(pwd).setSsid(ssid).setContext(activity)
                .setToken(token).buildEZ();
        mBindDevice.startConfig();
    }


    public void startAPConfig(Activity activity, final String ssid, final String pwd, final String token) {
        if (mBindDevice != null) {
            L.logInLocal(TAG, "startAPConfig mBindDevice != null");
            stopConfig();
            mBindDevice = null;
        }
        L.logInLocal(TAG, "startAPConfig");
        mBindDevice = new BindDevice.BindDeviceBuilder().setPassword(pwd).setSsid(ssid)
                .setToken(token).setContext(activity).buildAP();
        mBindDevice.startConfig();
    }

    public void stopConfig() {
        L.logInLocal(TAG, "stopConfig");
        if (mBindDevice != null) {
            mBindDevice.stopConfig();
        }
    }

    public void onDestroy() {
        L.logInLocal(TAG, "onDestroy");
        stopConfig();
        // Code that still holds the old manager sees mBindDevice cleared too, so its getters
        // return empty lists and isStop returns true.
        ourInstance = null;
        mBindDevice = null;
    }

    public List<DeviceBean> getDevList() {
        if (mBindDevice == null) {
            L.logInLocal(TAG, "mBindDevice is null");
            return new ArrayList<>();
        }
        return mBindDevice.getDevList();
    }

    public List<ConfigErrorRespBean> getErrorDevList() {
        if (mBindDevice == null) {
            return new ArrayList<>();
        }
        // With no run this returns an empty list, but a run that never received error "1007"
        // returns null.
        return mBindDevice.getErrorDevList();
    }

    public boolean isStop() {
        // Returns true when no run exists as well as when the current run was stopped.
        return mBindDevice == null || mBindDevice.mStop;
    }
}
