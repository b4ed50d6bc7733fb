/*
 * Presenter for AP-mode configuration. startConfig runs the base setup, then asks the shared
 * BindDeviceManager to start an AP activation with the SSID, password and token that the base read
 * from the fragment arguments. Results come back through the base class's event handler, which
 * calls the overrides here, and each outcome becomes a page-change event, some of them delayed
 * through mHandler. getFrom and jumpToFirstPage supply the mode type and the target page for the
 * base's stop-confirmation flow.
 */
package com.tuya.smart.tuyaconfig.base.presenter;

import android.app.Activity;
import android.support.v4.app.Fragment;

import com.tuya.smart.android.common.utils.L;
import com.tuya.smart.tuyaconfig.base.constant.TuyaConfigTypeEnum;
import com.tuya.smart.tuyaconfig.base.view.IBindDeviceView;
import com.syteno.stencil.event.DeviceConfigStatusEvent;
import com.syteno.stencil.event.EventSender;

public class APBindDevicePresenter extends BindDevicePresenter implements DeviceConfigStatusEvent {

    private static final String TAG = "BindDevicePresenter ggg";

    public APBindDevicePresenter(Activity activity, Fragment fragment, IBindDeviceView view) {
        super(activity, fragment, view);
    }

    @Override
    public void startConfig() {
        // super must run first so the progress animation shows and the cancel flag is cleared
        // before any activator callback arrives.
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
        // The switch to page 3 is posted 2500 ms later, so the success view shown by super stays
        // on screen for that time first.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                EventSender.sendDevConfigChangePage(3);
            }
        }, 2500);
    }

    @Override
    protected void onConfigFailure(String errorCode, String error) {
        L.d(TAG, "onConfigFailure: " + error);
        // With error code "1007" the activation is not stopped and the switch to page 1 waits 2500
        // ms. Any other code stops the shared activation at once and switches to page 4
        // immediately.
        if ("1007".equals(errorCode)) {
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    EventSender.sendDevConfigChangePage(1);
                }
            }, 2500);
        } else {
            BindDeviceManager.getInstance().stopConfig();
            EventSender.sendDevConfigChangePage(4);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public int getFrom() {
        return TuyaConfigTypeEnum.AP.getType();
    }

    @Override
    protected void jumpToFirstPage() {
        EventSender.sendDevConfigChangePage(6);
    }


}
