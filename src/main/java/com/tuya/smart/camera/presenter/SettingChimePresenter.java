package com.tuya.smart.camera.presenter;

import android.content.Context;
import android.widget.CompoundButton;

import com.alibaba.fastjson.JSONObject;
import com.tuya.smart.camera.R;
import com.tuya.smart.camera.camerasdk.mode.ChimeMode;
import com.tuya.smart.camera.view.ISettingChimeView;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.sdk.api.IResultCallback;
import com.tuya.smart.sdk.bean.DeviceBean;

import unnamed.ToastUtils;

/**
 * The doorbell's chime over its data points: the chime type (a ChimeMode name) and how long a
 * mechanical chime rings, from MIN_RUN_TIME to MAX_RUN_TIME seconds. Each choice is sent to the
 * device at once.
 */
public class SettingChimePresenter {
    public static final String DP_CHIME_TYPE = "chime_type";
    public static final String DP_CHIME_RUN_TIME = "chime_run_time";
    public static final int MIN_RUN_TIME = 1;
    public static final int MAX_RUN_TIME = 10;

    private final Context mContext;
    private final String mDevId;
    private final ISettingChimeView mView;
    private int mRunTime = MIN_RUN_TIME;

    public SettingChimePresenter(Context context, String devId, ISettingChimeView view) {
        mContext = context;
        mDevId = devId;
        mView = view;
    }

    /** Shows the device's current chime type and run time. */
    public void init() {
        DeviceBean device = TuyaHomeSdk.getDataInstance().getDeviceBean(mDevId);
        if (device == null) {
            return;
        }
        Object type = device.getDps().get(DP_CHIME_TYPE);
        Object runTime = device.getDps().get(DP_CHIME_RUN_TIME);
        if (runTime instanceof Number) {
            mRunTime = Math.max(MIN_RUN_TIME, Math.min(MAX_RUN_TIME, ((Number) runTime).intValue()));
        }
        if (type != null && !ChimeMode.NONE.name().equals(type)) {
            mView.setMode(ChimeMode.valueOf(type.toString()));
        }
        showRunTime();
    }

    public void selectType(ChimeMode mode) {
        publish(DP_CHIME_TYPE, mode.name());
    }

    public void addRunTime() {
        if (mRunTime < MAX_RUN_TIME) {
            mRunTime++;
            publish(DP_CHIME_RUN_TIME, mRunTime);
            showRunTime();
        }
    }

    public void minusRunTime() {
        if (mRunTime > MIN_RUN_TIME) {
            mRunTime--;
            publish(DP_CHIME_RUN_TIME, mRunTime);
            showRunTime();
        }
    }

    /** A change of the chime-type boxes: the run time is shown while the mechanical chime is chosen. */
    public void doSomething(CompoundButton button, boolean isChecked) {
        if (button.getId() == R.id.cb_mechanical) {
            mView.displayRunTime(isChecked);
        }
    }

    /** Every choice has already reached the device: the page closes. */
    public void setFinal() {
        mView.closePage();
    }

    private void showRunTime() {
        mView.setRunTime(mRunTime);
        mView.addEnable(mRunTime < MAX_RUN_TIME);
        mView.minusEnable(mRunTime > MIN_RUN_TIME);
    }

    private void publish(String dpId, Object value) {
        JSONObject dps = new JSONObject();
        dps.put(dpId, value);
        TuyaHomeSdk.newDeviceInstance(mDevId).publishDps(dps.toJSONString(), new IResultCallback() {
            @Override
            public void onError(String code, String error) {
                ToastUtils.showToast(mContext, error);
            }

            @Override
            public void onSuccess() {
            }
        });
    }
}
