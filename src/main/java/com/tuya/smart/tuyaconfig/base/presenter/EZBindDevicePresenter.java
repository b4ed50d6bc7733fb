/*
 * Runs EZ-mode configuration on top of BindDevicePresenter: startConfig lets the parent run first,
 * then starts EZ configuration through BindDeviceManager with the inherited Wi-Fi name, password
 * and token. Results become page-change events. Success, or failure code 1007, sends page 1 after
 * 2.5 seconds; any other failure stops the configuration and sends page 2 at once. The find and
 * bind overrides only delegate to the parent.
 */
package com.tuya.smart.tuyaconfig.base.presenter;

import android.app.Activity;
import android.support.v4.app.Fragment;

import com.tuya.smart.android.common.utils.L;
import com.tuya.smart.tuyaconfig.base.constant.TuyaConfigTypeEnum;
import com.tuya.smart.tuyaconfig.base.view.IBindDeviceView;
import com.syteno.stencil.event.DeviceConfigStatusEvent;
import com.syteno.stencil.event.EventSender;

public class EZBindDevicePresenter extends BindDevicePresenter implements DeviceConfigStatusEvent {
    private static final String TAG = "BindDevicePresenter ggg";

    public EZBindDevicePresenter(Activity activity, Fragment fragment, IBindDeviceView view) {
        super(activity, fragment, view);
    }

    @Override
    public void startConfig(){
        super.startConfig();
        BindDeviceManager.getInstance().startEZConfig(mActivity, mSsid, mPassword, mToken);
    }

    @Override
    protected void onFindDevSuccess(String devId) {
        super.onFindDevSuccess(devId);
    }

    @Override
    protected void onBindSuccess(String devId) {
        super.onBindSuccess(devId);
    }

    @Override
    protected void onConfigSuccess(String devId) {
        super.onConfigSuccess(devId);
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                EventSender.sendDevConfigChangePage(1);
            }
        },2500);
    }

    @Override
    protected void onConfigFailure(String code, String error) {
        L.d(TAG, "onConfigFailure");
        // Code 1007 is handled like success, with the same 2500 ms delay.
        if ("1007".equals(code)){
            //延迟发事件
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    EventSender.sendDevConfigChangePage(1);
                }
            },2500);
        }else {
            // Configuration is stopped before the page switches, so the manager stops working on
            // this attempt.
            BindDeviceManager.getInstance().stopConfig();
            EventSender.sendDevConfigChangePage(2);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public int getFrom(){
        return TuyaConfigTypeEnum.EZ.getType();
    }

    @Override
    protected void jumpToFirstPage(){
        EventSender.sendDevConfigChangePage(5);
    }

}
