/*
 * Base presenter for a device-configuration screen. The constructor registers with the SDK event
 * bus and reads SSID, password and token from the fragment arguments; onDestroy unregisters.
 * Status events from BindDevice are sent by status number to hook methods. The default hooks show
 * the find, bind and success views only for the first device, detected by mDevList being empty.
 * Stopping is a two-step exchange: confirmStopConfig posts a tip request, and a confirmed response
 * with the matching id stops the shared run and calls the subclass's jumpToFirstPage.
 */
package com.tuya.smart.tuyaconfig.base.presenter;

import android.app.Activity;
import android.support.v4.app.Fragment;

import com.tuya.smart.android.base.database.StorageHelper;
import com.tuya.smart.android.common.utils.L;
import com.tuya.smart.android.mvp.presenter.BasePresenter;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.sdk.TuyaSdk;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.tuya.smart.tuyaconfig.base.view.IBindDeviceView;
import com.syteno.stencil.R;
import com.syteno.stencil.event.DeviceConfigStatusEvent;
import com.syteno.stencil.event.EventSender;
import com.syteno.stencil.event.MessageTipResponseEvent;
import com.syteno.stencil.event.type.DeviceConfigStatusEventModel;
import com.syteno.stencil.event.type.MessageTipRequestEventModel;
import com.syteno.stencil.event.type.MessageTipResponseEventModel;
import com.syteno.stencil.global.model.TuyaUIDownloadManager;

import java.util.ArrayList;
import java.util.List;

import unnamed.CryptoUtils;

public abstract class BindDevicePresenter extends BasePresenter implements DeviceConfigStatusEvent, MessageTipResponseEvent {

    /**
     * Ties the stop-confirmation request to its response; responses carrying any other id are
     * ignored.
     */
    public static final String REQUEST_STOP_CONFIG = "request_stop_config";

    private static final String TAG = "BindDevicePresenter ggg";

    protected final IBindDeviceView mView;

    protected final Activity mActivity;

    protected String mSsid;

    protected String mPassword;

    protected String mToken;

    /**
     * Becomes true once the user confirms stopping. It suppresses further confirmation dialogs
     * until startConfig clears it.
     */
    private boolean mCancelConfigDialog;

    /**
     * Holds the ids of devices configured while this presenter lives; while it is empty, no device
     * has finished yet.
     */
    protected List<String> mDevList;


    public BindDevicePresenter(Activity activity, Fragment fragment, IBindDeviceView bindDeviceView) {
        this.mView = bindDeviceView;
        this.mActivity = activity;
        // Paired with the unregister in onDestroy; until then this presenter receives every status
        // and tip-response event on the bus.
        TuyaSdk.getEventBus().register(this);
        mDevList = new ArrayList<>();
        initBundleData(fragment);
    }


    private void initBundleData(Fragment fragment) {
        // getArguments must be non-null; a missing key leaves the matching field null.
        mSsid = fragment.getArguments().getString("INTENT_CONFIG_DEV_SSID");
        mPassword = fragment.getArguments().getString("INTENT_CONFIG_DEV_PASSWORD");
        mToken = fragment.getArguments().getString("INTENT_CONFIG_DEV_TOKEN");
        L.d(TAG, "ssid: " + mSsid + "token: " + mToken);
    }

    public void startConfig() {
        mCancelConfigDialog = false;
        mView.showProgressAnimation();
    }


    @Override
    public void onEventMainThread(DeviceConfigStatusEventModel data) {
        // Status 1 is config success, 2 failure, 3 bind and 4 find; any other value is ignored.
        switch (data.getStatus()) {
            case 1:
                onConfigSuccess(data.getDevId());
                break;
            case 2:
                onConfigFailure(data.getErrorCode(), data.getError());
                break;
            case 3:
                onBindSuccess(data.getDevId());
                break;
            case 4:
                onFindDevSuccess(data.getDevId());
                break;
        }
    }

    protected void onFindDevSuccess(String devId) {
        // The find tip is shown only before the first device completes configuration, so finds
        // reported later in a multi-device run show nothing.
        if (mDevList.isEmpty()) {
            mView.showDeviceFindTip(devId);
        }
    }

    protected void onBindSuccess(String devId) {
        // the Wi-Fi password is stored encrypted, keyed by SSID
        StorageHelper.setStringValue("TY_WIFI_PASSWD" + mSsid, CryptoUtils.encrypt(mPassword, WifiChoosePresenter.S_PS_AES_KEY));
        if (mDevList.isEmpty()) {
            mView.showBindDeviceSuccessTip();
        }
    }

    protected void onConfigSuccess(String devId) {
        // When the device is not in the local data cache the UI download is skipped, but the
        // success view and the id recording still happen.
        DeviceBean deviceBean = TuyaHomeSdk.getDataInstance().getDeviceBean(devId);
        if (deviceBean != null) {
            TuyaUIDownloadManager.getInstance().startDownloader(deviceBean.getUi(), deviceBean.getUiType(),
                    deviceBean.getUiPhase(), deviceBean.getDevId(), -1L, 3);
        }
        // The check runs before the add. For devices A then B, A finds the list empty, shows the
        // view and is added; B then sees size 1 and shows nothing.
        if (mDevList.isEmpty()) {
            mView.showSuccessView();
        }
        mDevList.add(devId);
    }

    protected abstract void onConfigFailure(String errorCode, String error);


    @Override
    public void onDestroy() {
        super.onDestroy();
        TuyaSdk.getEventBus().unregister(this);
    }


    public void confirmStopConfig() {
        // After a confirmed stop, further calls do nothing until the next startConfig.
        if (!mCancelConfigDialog) {
            MessageTipRequestEventModel model = new MessageTipRequestEventModel(getFrom());
            model.setId(BindDevicePresenter.REQUEST_STOP_CONFIG);
            model.setTip(mActivity.getString(R.string.ty_add_stop));
            model.setCancelBtTxt(mActivity.getString(R.string.cancel));
            model.setConfirmBtTxt(mActivity.getString(R.string.ty_confirm));
            EventSender.sendMessageTipRequest(model);
        }
    }


    public abstract int getFrom();


    @Override
    public void onEventMainThread(MessageTipResponseEventModel data) {
        // The id must match and the response must be confirmed. A cancelled response leaves the
        // run going and the flag false, so the dialog can be shown again.
        if (data.getId().equals(BindDevicePresenter.REQUEST_STOP_CONFIG) && data.isResConfirmed()) {
            L.logInLocal(TAG, "onEventMainThread stopConfig");
            // The run is stopped before navigating, so its mStop is already set and later
            // callbacks are dropped by the time the first page shows.
            BindDeviceManager.getInstance().stopConfig();
            jumpToFirstPage();
            mCancelConfigDialog = true;
        }
    }

    public boolean isCancel() {
        return mCancelConfigDialog;
    }


    protected abstract void jumpToFirstPage();




}
