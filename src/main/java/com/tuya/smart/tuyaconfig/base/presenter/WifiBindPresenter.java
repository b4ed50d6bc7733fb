/*
 * Runs the Wi-Fi device binding steps on top of BindPresenter: each base hook (start config, start
 * or stop search, timeout failure, destroy) is forwarded to one DeviceBindModel. Starting config
 * first fetches an activator token for the current home. It then hands SSID, password and token to
 * the model along the path chosen by mConfigMode.
 */
package com.tuya.smart.tuyaconfig.base.presenter;

import android.app.Activity;

import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.sdk.api.ITuyaActivatorGetToken;
import com.tuya.smart.tuyaconfig.base.model.DeviceBindModel;
import com.tuya.smart.tuyaconfig.base.view.IECBindView;
import com.syteno.stencil.R;
import com.syteno.stencil.manager.FamilyManager;

import unnamed.LoadingDialogUtils;

public class WifiBindPresenter extends BindPresenter {
    private DeviceBindModel mModel;

    public WifiBindPresenter(Activity context, IECBindView view) {
        super(context, view);
        // The model is built with the inherited mHandler, which the base class shares with it.
        mModel = new DeviceBindModel(context, mHandler);
    }

    @Override
    protected void startConfigNet() {
        getTokenForConfigDevice();
    }

    @Override
    protected void startSearchModel() {
        mModel.start();
    }

    @Override
    protected void onDestroyModel() {
        mModel.onDestroy();
    }

    @Override
    protected void onTimeoutSetModelFail() {
        mModel.failureConfig();
    }

    @Override
    protected void stopSearchModel() {
        mModel.cancel();
    }

    private void getTokenForConfigDevice() {

        LoadingDialogUtils.show(mContext, R.string.loading);
        // A loading dialog covers the token request and is dismissed in both callbacks. The token
        // is scoped to FamilyManager's current home id.
        TuyaHomeSdk.getActivatorInstance().getActivatorToken(FamilyManager.getInstance().getCurrentHomeId(), new ITuyaActivatorGetToken() {
            @Override
            public void onSuccess(String token) {
                LoadingDialogUtils.dismiss();
                initConfigDevice(token);
            }

            @Override
            public void onFailure(String errorCode, String errorMsg) {
                LoadingDialogUtils.dismiss();

                // On failure, mode 1 stops at the network failure page; any other mode still calls
                // setAP, with a null token.
                if (mConfigMode == 1) {
                    mView.showNetWorkFailurePage();
                } else {
                    mModel.setAP(mSSId, mPassWord, null);
                }
            }
        });

    }

    private void initConfigDevice(String token) {
        // Mode 1 takes the setEC path and also starts searching; other modes call setAP only, and
        // no search is started here.
        if (mConfigMode == 1) {
            mModel.setEC(mSSId, mPassWord, token);
            startSearch();
        } else {
            mModel.setAP(mSSId, mPassWord, token);
        }
    }
}
