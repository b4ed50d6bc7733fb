/*
 * Configures several devices in one EC session by swapping the parent's model for
 * MultiEZDevBindModel and reusing the parent's search, progress and stop logic. The search is
 * bounded by a MESSAGE_STOP_SEARCH sent 100 seconds after it starts. Because sendMessageToStop
 * does nothing here, a device success does not end the search. Each activated device replaces
 * mDevId, list updates reach the view before the parent handler, and an EC error opens
 * EZFailedActivity instead of returning a result.
 */
package com.tuya.smart.tuyaconfig.base.presenter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Message;

import com.tuya.smart.android.common.utils.L;
import com.tuya.smart.android.mvp.bean.Result;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.tuya.smart.tuyaconfig.base.activity.EZFailedActivity;
import com.tuya.smart.tuyaconfig.base.model.MultiEZDevBindModel;
import com.tuya.smart.tuyaconfig.base.utils.BindDeviceUtils;
import com.tuya.smart.tuyaconfig.base.view.IMultiECBindView;
import com.syteno.stencil.utils.ActivityUtils;

import java.util.List;

public class MultiECBindPresenter extends ECBindPresenter {
    private static final String TAG = "ECBindPresenter ggg";
    private String mDevId;

    public MultiECBindPresenter(Activity context, IMultiECBindView view) {
        super(context, view);
    }

    @Override
    protected void initMode(Context context) {
        // Runs from the parent constructor, before this class's own fields are set.
        mModel = new MultiEZDevBindModel(context, mHandler);
    }

    @Override
    protected void initConfigDevice(String token) {
        ((MultiEZDevBindModel) mModel).setMultiEC(mSSId, mPassWord, token);
        startSearch();
        mHandler.sendEmptyMessageDelayed(MESSAGE_STOP_SEARCH, 100 * 1000);
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 2: { // EC activation error
                L.d(TAG, "ec_active_error");
                stopSearch();
                gotoAPConfig();
            }
            // Returns true, so the parent's AP fallback and failure page are skipped.
            return true;
            case 9: { // one device activated
                L.d(TAG, "active_success");
                DeviceBean deviceBean = (DeviceBean) ((Result) msg.obj).getObj();
                // Replaced by each activated device, so getGwId returns the latest one.
                mDevId = deviceBean.getDevId();
                configSuccess();
            }
            return true;
            // Falls out of the switch, so the parent handler also receives the list message.
            case 16: { // device list update, then handled by the parent as well
                Result result = (Result) msg.obj;
                List<DeviceBean> deviceBeans = (List<DeviceBean>) result.getObj();
                ((IMultiECBindView) mView).updateDevList(BindDeviceUtils.changeToFacade(deviceBeans));
            }
        }
        return super.handleMessage(msg);
    }

    @Override
    protected void stopSearch() {
        super.stopSearch();
        ((IMultiECBindView) mView).hideProgressBar();
    }

    @Override
    public String getGwId() {
        return mDevId;
    }

    @Override
    protected void sendMessageToStop() {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void gotoAPConfig(){
        Intent intent = new Intent(mContext, EZFailedActivity.class);
        intent.putExtra("ec_password", mPassWord);
        intent.putExtra("ec_ssid", mSSId);
        ActivityUtils.startActivity(mContext, intent, Activity.RESULT_CANCELED, true);
    }
}
