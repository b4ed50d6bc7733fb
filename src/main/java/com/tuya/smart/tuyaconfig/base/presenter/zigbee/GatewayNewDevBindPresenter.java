/*
 * Activates a new Zigbee gateway in two stages. startConfig asks the DeviceTypeModel for a gateway
 * token. handleMessage answers message 105 by reading the token from the model and calling
 * showConfig, and message 106 by showing the Result's error as a toast. showConfig builds and
 * starts a gateway activator with that token. On success it records the gateway in
 * GWBindDeviceManager, stores a bundle flagging it as a Zigbee gateway, and shows page 40001 after
 * 2500 ms. Errors stop the activator and show page 40002 without reaching the manager's error
 * list.
 */
package com.tuya.smart.tuyaconfig.base.presenter.zigbee;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.app.Fragment;

import com.tuya.smart.android.common.utils.L;
import com.tuya.smart.android.hardware.bean.HgwBean;
import com.tuya.smart.android.mvp.bean.Result;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.home.sdk.builder.TuyaGwActivatorBuilder;
import com.tuya.smart.sdk.api.ITuyaActivator;
import com.tuya.smart.sdk.api.ITuyaSmartActivatorListener;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.tuya.smart.tuyaconfig.base.constant.TuyaConfigTypeEnum;
import com.tuya.smart.tuyaconfig.base.model.DeviceTypeModel;
import com.tuya.smart.tuyaconfig.base.model.IDeviceTypeModel;
import com.tuya.smart.tuyaconfig.base.presenter.BindDevicePresenter;
import com.tuya.smart.tuyaconfig.base.view.IBindDeviceView;
import com.syteno.stencil.event.DeviceConfigStatusEvent;
import com.syteno.stencil.event.EventSender;

import java.util.List;

import unnamed.LoadingDialogUtils;

public class GatewayNewDevBindPresenter extends BindDevicePresenter implements DeviceConfigStatusEvent {
    private final String TAG = "GatewayNewDevBindPresenter";
    private static final String REQUEST_STOP_CONFIG = "request_stop_config";
    public static final String DEVICE_FIND = "device_find";
    public static final String DEVICE_BIND = "device_bind_success";
    private boolean mCancelConfigDialog = false;
    private Context mContext;
    private ITuyaActivator mTuyaActivator;
    /**
     * False from the start of each activation until onConfigSuccess runs.
     */
    private boolean isConfigureSucc = false;
    private String mDevId;
    private Bundle bundle;

    private IDeviceTypeModel mModel;
    private String token;

    public GatewayNewDevBindPresenter(Activity activity, Fragment fragment, IBindDeviceView view) {
        super(activity, fragment, view);
        mContext = activity.getApplicationContext();
        // The model shares the inherited mHandler, whose messages handleMessage below dispatches.
        mModel = new DeviceTypeModel(mContext, mHandler);
    }

    @Override
    public boolean handleMessage(Message message) {
        switch (message.what) {
            // Each 105 builds a new activator through showConfig and replaces mTuyaActivator. The
            // message still reaches super.handleMessage afterwards.
            case 105:
                token = mModel.getGWToken();
                showConfig(token);
                break;
            case 106:
                // obj must be a Result; any other object makes this cast throw.
                Result result = (Result) message.obj;
                mView.showToast(result.getError());
                break;
        }
        return super.handleMessage(message);
    }

    /**
     * getGatewayList must not return null. An empty list does nothing.
     */
    void deviceFound(){
        List<HgwBean> hgwBeanList = mModel.getGatewayList();
        if(hgwBeanList.size() > 0) {
            // Only the first gateway is used. Its id becomes mDevId and is reported as found, then
            // a fresh token request follows, whose 105 reply starts activation.
            HgwBean hgwBean = hgwBeanList.get(0);
            mDevId = hgwBean.getGwId();
            onFindDevSuccess(mDevId);
            mModel.requestGWToken();
        }
    }


    @Override
    public void startConfig() {
        super.startConfig();
        // Activation does not start here; it waits for the token reply handled in handleMessage.
        mModel.requestGWToken();
    }

    private void showConfig(String token) {
        TuyaGwActivatorBuilder builder = new TuyaGwActivatorBuilder().setContext(mContext).setToken(token).setListener(new ITuyaSmartActivatorListener() {
            @Override
            public void onStep(String step, Object data) {
                L.e(TAG, "s=" + step);
            }

            @Override
            public void onActiveSuccess(DeviceBean deviceBean) {
                L.d(TAG, "deviceBean: " + deviceBean.getDevId());
                if (LoadingDialogUtils.isShowing()) {
                    LoadingDialogUtils.dismiss();
                }
                // Unlike the token flow's find step, mDevId is left unchanged here on success.
                GWBindDeviceManager.getInstance().configureGWSuccess(deviceBean);
                Bundle bundle = new Bundle();
                bundle.putBoolean("is_gateway", true);
                bundle.putBoolean("is_zigbee", true);
                bundle.putString("gateway_id", deviceBean.getDevId());
                // Stored before onConfigSuccess, because the delayed page change reads this field
                // when it runs.
                GatewayNewDevBindPresenter.this.bundle = bundle;
                onConfigSuccess(deviceBean.getDevId());
            }

            @Override
            public void onError(String errorCode, String errorMsg) {
                L.d(TAG, "errorCode: " + errorCode + " errorMsg: " + errorMsg);
                onConfigFailure(errorCode, errorMsg);
            }
        });
        mTuyaActivator = TuyaHomeSdk.getActivatorInstance().newGwActivator(builder);
        mTuyaActivator.start();
        // Reset after start(); only onConfigSuccess sets it back to true.
        isConfigureSucc = false;
    }

    @Override
    protected void onConfigFailure(String error_code, String err) {
        // mTuyaActivator stays null until the first 105 message, hence the check.
        if (mTuyaActivator != null) {
            mTuyaActivator.stop();
        }
        // 40002 is this flow's failure page; the codes passed in are not used.
        EventSender.sendDevConfigChangePage(40002);
    }

    @Override
    public int getFrom() {
        return TuyaConfigTypeEnum.GW.getType();
    }

    @Override
    protected void jumpToFirstPage() {
        // Returning to the first page uses 30003 here too, not a 4000x code.
        EventSender.sendDevConfigChangePage(30003);
    }

    @Override
    public void onFindDevSuccess(String devId) {
        super.onFindDevSuccess(devId);
    }

    @Override
    public void onBindSuccess(String devId) {
        super.onBindSuccess(devId);
    }

    @Override
    public void onConfigSuccess(String devId) {
        isConfigureSucc = true;
        // Only bind runs here; the find step comes earlier, from deviceFound.
        onBindSuccess(devId);
        super.onConfigSuccess(devId);
        //显示配网成功的页面
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // The bundle is read when this runs, 2500 ms after success, so it holds the latest
                // activated gateway.
                EventSender.sendDevConfigChangePage(40001,bundle);
            }
        }, 2500);
    }


    @Override
    public void onDestroy() {
        // No activator exists to release until a token message has started one.
        if (mTuyaActivator != null) {
            mTuyaActivator.onDestroy();
        }
        super.onDestroy();
    }

}
