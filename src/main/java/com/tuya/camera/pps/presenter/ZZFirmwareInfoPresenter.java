/*
 * Drives a camera's firmware upgrade through a small state machine kept in mode, reacting to
 * messages the model posts to the presenter's handler. Construction connects to the camera; a
 * successful connection loads device info, which triggers a version check, and a newer version
 * moves mode to 1 so the next upgradeFirmware call starts the upgrade. Once the upgrade begins,
 * progress is polled one request per progress message until it reaches 100 or fails. The same
 * handler also delivers the device-type results that decide which screen to open next.
 */
package com.tuya.camera.pps.presenter;

import android.content.Context;
import android.content.Intent;
import android.os.Message;

import com.alibaba.fastjson.JSONObject;
import com.tuya.camera.pps.model.IZZFirmwareInfoModel;
import com.tuya.camera.pps.model.ZZFirmwareInfoModel;
import com.tuya.camera.pps.view.IZZFirmwareView;
import com.tuya.smart.android.mvp.bean.Result;
import com.tuya.smart.android.mvp.presenter.BasePresenter;
import com.tuya.smart.tuyaconfig.base.bean.DeviceTypeBean;
import com.syteno.stencil.bean.camera.CameraFirmwareVersionBean;
import com.syteno.stencil.utils.PreferencesUtil;

import java.util.List;

public class ZZFirmwareInfoPresenter extends BasePresenter {
    private IZZFirmwareInfoModel mModel;
    private IZZFirmwareView mView;
    /**
     * 0 connect or connection lost, 1 new version ready, 2 upgrading, 3 upgrade failed, 4 upgrade
     * finished.
     */
    private int mode = 0;
    private String mdevId;
    private String mProductId;
    /**
     * Set together with mode 1 in handleVersionCheckSucc, so it is present whenever
     * upgradeFirmware takes the mode 1 branch.
     */
    private CameraFirmwareVersionBean mFirmwareVersionBean;

    public ZZFirmwareInfoPresenter(Context context, IZZFirmwareView view, Intent intent) {
        super(context);
        mView = view;
        mdevId = intent.getStringExtra("extra_camera_uuid");
        mProductId = intent.getStringExtra("extra_camera_product_id");
        // The model gets mHandler so its results come back through handleMessage.
        mModel = new ZZFirmwareInfoModel(context, mHandler, mdevId);

        mModel.connectIPC(mdevId);
    }

    public void checkVersionUpdate(){
        mModel.checkVersionUpdate(mProductId);
    }

    public void getDeviceTypeBeanList(){
        mModel.getDeviceType();
    }

    private void requestDevInfo(){
        mModel.requestDevInfo(new ZZFirmwareInfoModel.OnRequestDevInfoListener() {
            @Override
            public void onSuccess() {
                // device info loaded, check for a newer firmware
                checkVersionUpdate();
            }

            // A failed device-info request stops the chain: no version check runs and mode stays
            // as it is.
            @Override
            public void onFailure(String errorStr) {

            }
        });
    }

    public void upgradeFirmware(){
        // Modes 2 and 4 fall through every branch, so pressing upgrade during or after an upgrade
        // does nothing.
        if (mode == 0){
            // connectIPC
            mModel.connectIPC(mdevId);

        } else if (mode == 1){
            // upgrade firmware
            mModel.firmwareUpgrade(mFirmwareVersionBean.getUrl(), mFirmwareVersionBean.getNewVersion());

        } else if (mode == 3){
            // reconnect
            mModel.connectIPC(mdevId);

        }
    }

    @Override
    public void onDestroy() {
        // The model is torn down before the base presenter.
        mModel.onDestroy();
        super.onDestroy();
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what){
            case 11011:
                handleVersionCheckSucc(msg);
                break;
            case 11013:
                handleUpGradePercent(msg);
                break;
            case 11014:
                handleUpgradeBegin(msg);
                break;
            case 11015:
                handleUpgradeFail(msg);
                break;
            case 11016:
                handleP2pConnectSucc();
                break;
            case 11017:
                handleP2pConnectFail();
                break;
            case 11018:
                handleScheSuccess();
                break;
            case 11019:
                handleSchemeFail();
                break;
        }
        // Every message, handled or not, is also passed to the base handler.
        return super.handleMessage(msg);
    }

    private void handleScheSuccess() {
        List<DeviceTypeBean> list = mModel.getDeviceTypeBeanList();
        // Only the first bean with category "sp" is saved and opened; if none matches, neither
        // success nor failure is reported to the view.
        for(DeviceTypeBean deviceTypeBean : list){
            if ("sp".equals(deviceTypeBean.getCategory())) {
                PreferencesUtil.set("device_type_config_json", JSONObject.toJSONString(deviceTypeBean.getDisplay()));
                PreferencesUtil.set("wrapper_device_type_config_json", JSONObject.toJSONString(deviceTypeBean));
                mView.gotoActivitySucc(deviceTypeBean);
                break;
            }
        }
    }

    private void handleSchemeFail() {
        mView.gotoActivityFail();
    }

    private void handleUpGradePercent(Message msg) {
        Result result = (Result)msg.obj;
        int percent = (Integer)result.obj;
        mView.showProgress(percent);
        // Each progress message in 0 to 99 asks for the next one, for example 40 shows 40 and
        // polls again; -1 counts as a failure; 100 and above, or any other negative, finishes the
        // upgrade with mode 4.
        if (percent < 100 && percent >= 0){
            mModel.requestUpgradePercent();
        } else if (percent == -1){
            handleUpgradeFail(null);
        } else {
            mode = 4;
            mView.upgradeSuccess();
        }
    }

    private void handleP2pConnectFail() {
        // 连接失败
        if (mode != 4){
            mode = 0;
            mView.reconnectDevice();
        }
    }

    private void handleP2pConnectSucc() {
        // 连接成功
        requestDevInfo();
    }

    private void handleUpgradeFail(Message msg) {
        // 升级失败
        mode = 3;
        // The view is told mode 3, and upgradeFirmware in that mode reconnects to the camera.
        mView.changeUpgradeMode(mode);
    }

    private void handleUpgradeBegin(Message msg) {
        // 升级开始。。。。
        mode = 2;
        mView.showProgress(0);
        // Starts the polling loop that handleUpGradePercent keeps going.
        mModel.requestUpgradePercent();
    }

    private void handleVersionCheckSucc(Message msg) {
        // 有新的版本可以更新
        Result result = (Result)msg.obj;
        mFirmwareVersionBean = (CameraFirmwareVersionBean)result.obj;
        mode = 1;
        mView.changeUpgradeMode(mode);

    }

}
