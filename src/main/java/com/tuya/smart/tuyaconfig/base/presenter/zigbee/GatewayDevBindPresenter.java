/*
 * Activates a Zigbee gateway itself, using the "devid" and "token" fragment arguments. startConfig
 * builds a gateway activator from the application context and token. On success the device is
 * recorded in GWBindDeviceManager and a bundle marking it as a Zigbee gateway, with its id, is
 * stored. onConfigSuccess then shows page 30001 with that bundle 2500 ms later. Errors stop the
 * activator, show page 30002 and pass the code to the manager's error list, while a confirmed stop
 * request stops it and returns to page 30003.
 */
package com.tuya.smart.tuyaconfig.base.presenter.zigbee;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.tuya.smart.android.common.utils.L;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.home.sdk.builder.TuyaGwActivatorBuilder;
import com.tuya.smart.sdk.api.ITuyaActivator;
import com.tuya.smart.sdk.api.ITuyaSmartActivatorListener;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.tuya.smart.tuyaconfig.base.constant.TuyaConfigTypeEnum;
import com.tuya.smart.tuyaconfig.base.presenter.BindDevicePresenter;
import com.tuya.smart.tuyaconfig.base.view.IBindDeviceView;
import com.syteno.stencil.event.DeviceConfigStatusEvent;
import com.syteno.stencil.event.EventSender;
import com.syteno.stencil.event.type.MessageTipResponseEventModel;

import unnamed.LoadingDialogUtils;

public class GatewayDevBindPresenter extends BindDevicePresenter implements DeviceConfigStatusEvent {

    private final String TAG = "GatewayDevBindPresenter";
    private static final String REQUEST_STOP_CONFIG = "request_stop_config";
    private boolean mCancelConfigDialog = false;
    private Context mContext;
    private ITuyaActivator mTuyaActivator;
    private String mDevId;
    public static final String DEVICE_FIND = "device_find";
    public static final String DEVICE_BIND = "device_bind_success";
    /**
     * Result bundle for the delayed success page; it stays null until a gateway activates.
     */
    private Bundle bundle;
    private String token;

    public GatewayDevBindPresenter(Activity activity, Fragment fragment, IBindDeviceView view) {
        super(activity, fragment, view);
        mDevId = fragment.getArguments().getString("devid");
        // A missing "token" argument leaves token null, and that null is what setToken receives.
        token = fragment.getArguments().getString("token");
        L.d(TAG, "----mDevid=" + mDevId);
        // The builder gets the application context rather than the activity.
        mContext = activity.getApplicationContext();
    }


    @Override
    public void startConfig() {
        super.startConfig();
        // In this flow onStep only logs. Find and bind are driven from onConfigSuccess instead of
        // step events.
        TuyaGwActivatorBuilder builder = new TuyaGwActivatorBuilder().setContext(mContext).setToken(token).setListener(new ITuyaSmartActivatorListener() {
            @Override
            public void onStep(String step, Object data) {
                L.e(TAG, "s=" + step);
            }

            @Override
            public void onActiveSuccess(DeviceBean deviceBean) {
                L.d(TAG, "deviceBean: " + deviceBean.getDevId());
                // Any loading dialog still on screen is closed before the success handling.
                if (LoadingDialogUtils.isShowing()) {
                    LoadingDialogUtils.dismiss();
                }
                // The activated device's id replaces the "devid" value read from the arguments.
                mDevId = deviceBean.getDevId();
                GWBindDeviceManager.getInstance().configureGWSuccess(deviceBean);
                Bundle bundle = new Bundle();
                bundle.putBoolean("is_gateway", true);
                bundle.putBoolean("is_zigbee", true);
                bundle.putString("gateway_id", deviceBean.getDevId());
                // The bundle must be stored before onConfigSuccess, because the delayed page
                // change reads this field when it runs 2500 ms later.
                GatewayDevBindPresenter.this.bundle = bundle;
                onConfigSuccess(deviceBean.getDevId());
            }

            @Override
            public void onError(String errorCode, String errorMsg) {
                L.d(TAG, "errorCode: " + errorCode + " errorMsg: " + errorMsg);
                // The failure page is sent before the manager records the error. Only code 1007
                // adds entries to its list.
                onConfigFailure(errorCode, errorMsg);
                //构造子设备配置失败错误信息列表
                GWBindDeviceManager.getInstance().configDevError(errorCode, errorMsg);
            }
        });
        mTuyaActivator = TuyaHomeSdk.getActivatorInstance().newGwActivator(builder);
        mTuyaActivator.start();
    }

    @Override
    protected void onConfigFailure(String error_code, String err) {
        mTuyaActivator.stop();
        // 30002 is this flow's failure page; the error code and message are not used.
        EventSender.sendDevConfigChangePage(30002);
    }

    @Override
    public int getFrom() {
        return TuyaConfigTypeEnum.GW.getType();
    }

    @Override
    protected void jumpToFirstPage() {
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
        // Find and bind both run before the parent's success handling, with the same devId.
        onFindDevSuccess(devId);
        onBindSuccess(devId);
        super.onConfigSuccess(devId);
        //显示配网成功的页面
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                EventSender.sendDevConfigChangePage(30001,bundle);
            }
        }, 2500L);
    }

    @Override
    public void onDestroy() {
        if (mTuyaActivator != null) {
            mTuyaActivator.onDestroy();
        }
        super.onDestroy();
    }

    @Override
    public void onEventMainThread(MessageTipResponseEventModel eventModel) {
        String msg = eventModel.getId();
        // The id must match the stop dialog's id. The activator is stopped before the page change
        // to 30003.
        if (msg.equals(REQUEST_STOP_CONFIG) && eventModel.isResConfirmed()) {
            if (mTuyaActivator != null) {
                mTuyaActivator.stop();
            }
            jumpToFirstPage();
            mCancelConfigDialog = true;
        }
    }
}
