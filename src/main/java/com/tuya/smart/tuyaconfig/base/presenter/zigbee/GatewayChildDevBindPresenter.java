/*
 * Pairs Zigbee sub-devices through a gateway whose id comes from the fragment's "devid" argument.
 * startConfig builds a sub-device activator with timeout ZIGBEE_CONFIG_TEMOUT and forwards its
 * callbacks. Step events go to the find and bind handlers, success goes to onConfigSuccess and
 * GWBindDeviceManager, and errors go to onConfigFailure and the manager's error list. Page changes
 * are numeric EventSender codes: 2001 for the first page, 2002 for delayed success and 2003 for
 * failure. A confirmed "request_stop_config" message stops the activator and marks the run
 * cancelled, which isCancel then reports.
 */
package com.tuya.smart.tuyaconfig.base.presenter.zigbee;

import android.app.Activity;
import android.support.v4.app.Fragment;

import com.tuya.smart.android.common.utils.L;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.home.sdk.builder.TuyaGwSubDevActivatorBuilder;
import com.tuya.smart.sdk.api.ITuyaActivator;
import com.tuya.smart.sdk.api.ITuyaSmartActivatorListener;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.tuya.smart.tuyaconfig.base.constant.TuyaConfigTypeEnum;
import com.tuya.smart.tuyaconfig.base.presenter.BindDevicePresenter;
import com.tuya.smart.tuyaconfig.base.view.IBindDeviceView;
import com.syteno.stencil.event.DeviceConfigStatusEvent;
import com.syteno.stencil.event.EventSender;
import com.syteno.stencil.event.type.MessageTipResponseEventModel;

public class GatewayChildDevBindPresenter extends BindDevicePresenter implements DeviceConfigStatusEvent {
    private final String TAG = "GatewayChildDevBindPresenter";
    public static final String DEVICE_FIND = "device_find";
    public static final String DEVICE_BIND = "device_bind_success";
    public static final long ZIGBEE_CONFIG_TEMOUT = 120;

    private boolean mCancelConfigDialog = false;
    private ITuyaActivator mTuyaGWActivator;
    private String mDevId;

    public GatewayChildDevBindPresenter(Activity activity, Fragment fragment, IBindDeviceView view) {
        super(activity, fragment, view);
        // getArguments() must be non-null. A missing "devid" leaves null, which is then passed to
        // setDevId.
        mDevId = fragment.getArguments().getString("devid");
        L.d(TAG, "----mDevid=" + mDevId);
    }

    @Override
    public void startConfig() {
        super.startConfig();
        // Clears any earlier cancel, so a restart after the user stopped is not reported as
        // cancelled.
        mCancelConfigDialog = false;
        TuyaGwSubDevActivatorBuilder builder = new TuyaGwSubDevActivatorBuilder()
                .setDevId(mDevId)
                .setTimeOut(ZIGBEE_CONFIG_TEMOUT)
                .setListener(new ITuyaSmartActivatorListener() {
                    @Override
                    public void onError(String s, String s1) {
                        L.d(TAG, "s=====" + s + "---s1=" + s1);
                        // The failure page is sent before the manager records the errors.
                        onConfigFailure(s, s1);
                        //构造子设备配置失败错误信息列表
                        GWBindDeviceManager.getInstance().configDevError(s, s1);

                    }

                    @Override
                    public void onActiveSuccess(DeviceBean deviceBean) {
                        L.d(TAG, "DeviceFound success devid=" + deviceBean.getDevId());
                        onConfigSuccess(deviceBean.getDevId());
                        //构造子设备配置成功信息列表
                        GWBindDeviceManager.getInstance().configDevSuccess(deviceBean);
                    }

                    @Override
                    public void onStep(String step, Object data) {
                        // Only the two step names are acted on. The DEVICE_BIND payload is cast to
                        // DeviceBean and the DEVICE_FIND payload to String, so any other payload
                        // type throws ClassCastException.
                        switch (step) {
                            case DEVICE_BIND:
                                onBindSuccess(((DeviceBean) data).getDevId());
                                break;
                            case DEVICE_FIND:
                                onFindDevSuccess((String) data);
                                break;
                        }
                    }
                });
        // The activator is created only after the builder is complete, so its callbacks cannot
        // arrive before mTuyaGWActivator is set by start().
        mTuyaGWActivator = TuyaHomeSdk.getActivatorInstance().newTuyaGwActivator().newSubDevActivator(builder);
        mTuyaGWActivator.start();
    }

    @Override
    public void onFindDevSuccess(String devId) {
        super.onFindDevSuccess(devId);
    }

    @Override
    public void onBindSuccess(String devId) {
        // The tip shows only while the inherited mDevList is empty, and this override does not
        // call super, so the parent's bind handling is skipped.
        if (mDevList.isEmpty()) {
            mView.showBindDeviceSuccessTip();
        }
    }

    @Override
    public void onConfigSuccess(String devId) {
        // The find and bind handlers run before the parent's success handling, so a device
        // reported only through onActiveSuccess still passes through both.
        onFindDevSuccess(devId);
        onBindSuccess(devId);
        super.onConfigSuccess(devId);
        //显示配网成功的页面
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                EventSender.sendDevConfigChangePage(2002);
            }
        }, 2500L);
    }

    @Override
    public void onConfigFailure(String error_code, String err) {
        // Any error stops the activator before the failure page (2003) is sent; the codes passed
        // in are not used here.
        if (mTuyaGWActivator != null) {
            mTuyaGWActivator.stop();
        }
        EventSender.sendDevConfigChangePage(2003);
    }

    @Override
    public void onDestroy() {
        if (mTuyaGWActivator != null) {
            mTuyaGWActivator.onDestroy();
        }
        super.onDestroy();
    }

    @Override
    public int getFrom() {
        return TuyaConfigTypeEnum.GW_CHILD.getType();
    }

    @Override
    protected void jumpToFirstPage() {
        EventSender.sendDevConfigChangePage(2001);
    }

    @Override
    public void onEventMainThread(MessageTipResponseEventModel eventModel) {
        String msg = eventModel.getId();
        // getId() must be non-null because equals is called on it. Nothing happens unless the
        // dialog answer was confirmed.
        if (msg.equals("request_stop_config") && eventModel.isResConfirmed()) {
            jumpToFirstPage();
            mCancelConfigDialog = true;
            if (mTuyaGWActivator != null) {
                mTuyaGWActivator.stop();
            }
        }
    }

    @Override
    public boolean isCancel() {
        return mCancelConfigDialog;
    }
}
