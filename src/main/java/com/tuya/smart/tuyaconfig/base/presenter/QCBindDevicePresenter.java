/*
 * Runs QC configuration on top of BindDevicePresenter: it starts AP configuration through
 * BindDeviceManager after the parent's startConfig. Success, or failure code 1007, sends page 13
 * after 2.5 seconds, and code 1003 changes no page. Any other code sends page 14 at once; unlike
 * the EZ presenter, this path does not call stopConfig.
 */
package com.tuya.smart.tuyaconfig.base.presenter;

import android.app.Activity;
import android.support.v4.app.Fragment;

import com.tuya.smart.tuyaconfig.base.constant.TuyaConfigTypeEnum;
import com.tuya.smart.tuyaconfig.base.view.IBindDeviceView;
import com.syteno.stencil.event.DeviceConfigStatusEvent;
import com.syteno.stencil.event.EventSender;

public class QCBindDevicePresenter extends BindDevicePresenter implements DeviceConfigStatusEvent {
    private static final String TAG = "BindDevicePresenter ggg";

    public QCBindDevicePresenter(Activity activity, Fragment fragment, IBindDeviceView view) {
        super(activity, fragment, view);
    }

    @Override
    public void startConfig(){
        super.startConfig();
        BindDeviceManager.getInstance().startAPConfig(mActivity, mSsid, mPassword, mToken);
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
                EventSender.sendDevConfigChangePage(13);
            }
        },2500);
    }

    @Override
    protected void onConfigFailure(String code, String error) {
        // 1007 is handled like success, with the same 2500 ms delay.
        if ("1007".equals(code)){
            //延迟发事件
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    EventSender.sendDevConfigChangePage(13);
                }
            },2500);
        }else if ("1003".equals(code)){
            // no page change for 1003
        }else {
            EventSender.sendDevConfigChangePage(14);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public int getFrom(){
        return TuyaConfigTypeEnum.QC.getType();
    }

    @Override
    protected void jumpToFirstPage(){
        EventSender.sendDevConfigChangePage(5);
    }




}
