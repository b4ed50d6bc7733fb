/*
 * Runs the search for a Zigbee gateway and hands the first one found to the gateway list screen.
 * The constructor asks the model for a gateway token, arms a 90-second timeout and registers for
 * page-close events. Model results come back as messages on mHandler: the token message stores the
 * token and requests the gateway list, and the list message leads to DeviceFound. DeviceFound
 * cancels the timeout, opens the config screen after 1 s if the view is running, and broadcasts
 * the list after 1.5 s. If the timeout fires first, the user can retry or the screen closes.
 */
package com.tuya.smart.tuyaconfig.base.presenter.zigbee;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Message;

import com.tuya.smart.android.hardware.bean.HgwBean;
import com.tuya.smart.android.mvp.bean.Result;
import com.tuya.smart.android.mvp.presenter.BasePresenter;
import com.tuya.smart.sdk.TuyaSdk;
import com.tuya.smart.tuyaconfig.R;
import com.tuya.smart.tuyaconfig.base.activity.zigbee.ZigbeeGatewayListActivity;
import com.tuya.smart.tuyaconfig.base.event.model.ZigbeeDiscoverEventSender;
import com.tuya.smart.tuyaconfig.base.model.DeviceTypeGWModel;
import com.tuya.smart.tuyaconfig.base.model.IDeviceTypeGWModel;
import com.tuya.smart.tuyaconfig.base.model.IScanZigbeeGateway;
import com.tuya.smart.utils.DialogUtil;
import com.syteno.stencil.event.PageCloseEvent;
import com.syteno.stencil.event.type.PageCloseEventModel;
import com.syteno.stencil.utils.ActivityUtils;

import java.util.ArrayList;
import java.util.List;

public class ScanZigbeeGatewayPresenter extends BasePresenter implements PageCloseEvent {


    /**
     * Replaced by the model's list in DeviceFound, and that same list is what the delayed discover
     * event sends.
     */
    private List<HgwBean> list = new ArrayList<>();
    private String mDevId;
    /**
     * Set when the token message arrives, which is also what triggers the gateway list request, so
     * it is filled before DeviceFound can run.
     */
    private String token;
    private IScanZigbeeGateway mView;
    private Context mContext;
    private IDeviceTypeGWModel mModel;
    /**
     * Only the most recently posted timeout is kept here, so removeCallbacks in DeviceFound
     * cancels only that one.
     */
    private Runnable mTimeoutRunnable;


    public ScanZigbeeGatewayPresenter(Context context, IScanZigbeeGateway view) {
        super(context);
        this.mContext = context;
        this.mView = view;
        // The model posts its results to this presenter's mHandler, and they arrive in
        // handleMessage.
        mModel = new DeviceTypeGWModel(context,mHandler);
        mModel.requestGWToken();
        // Armed right after the token request, so the whole token-then-list chain is limited to 90
        // s.
        startTimer();
        // Needed for onEvent to receive page-close events; onDestroy unregisters.
        TuyaSdk.getEventBus().register(this);
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what){
            // The token is read before the list request so it is in place when a gateway is found.
            case 105:
                token = mModel.getGWToken();
                mModel.requestGatewayDevList();
                break;

            // Shows the error text carried by the Result in msg.obj.
            case 106:{
                Result result = (Result) msg.obj;
                mView.showToast(result.getError());
            }
                break;

            case 103:
                DeviceFound();
                break;

            // Same as the other error case: the Result's error text is shown as a toast.
            case 104:{
                    Result result = (Result) msg.obj;
                    mView.showToast(result.getError());
                }
                break;
        }
        // Every message, handled or not, is still passed to the base handler.
        return super.handleMessage(msg);
    }

    /**
     * 启动超时任务，90s 未扫描到网关，提示用户重新扫描
     */
    private void startTimer(){
        mTimeoutRunnable = new Runnable() {
            @Override
            public void run() {
                // A running view gets the retry dialog; otherwise the searcher is stopped and the
                // screen closed.
                if (mView.getRunningState()){
                    showDialog();
                }else {
                    destroySearcher();
                    mView.finishActivity();
                }
            }
        };
        mHandler.postDelayed(mTimeoutRunnable, 90000);//90s
    }


    /**
     * 超时提示
     */
    private void showDialog(){
        DialogUtil.showSingleButtonDialog(mContext, mContext.getString(R.string.ty_zigbee_gateway_not_found), null,
                mContext.getString(R.string.ty_add_device_again),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        // A positive click restarts the chain with a fresh token request and a new
                        // 90 s timeout; any other button closes the screen.
                        if(which == DialogInterface.BUTTON_POSITIVE){
                            dialog.dismiss();
                            mModel.requestGWToken();
                            startTimer();
                        }else {
                            mView.finishActivity();
                        }
                    }
                });
    }

    /**
     * On an empty list nothing happens and the timeout stays armed, so the 90 s limit still
     * applies.
     */
    void DeviceFound(){
        list = mModel.getGatewayList();
        if (list.size() > 0) {
            mHandler.removeCallbacks(mTimeoutRunnable);
            // Only the first gateway is used: with three gateways found, the id at index 0 is sent
            // to the config screen.
            mDevId = list.get(0).getGwId();
            // Navigation needs the view to be running, but the discover broadcast below is posted
            // in either case.
            if(mView.getRunningState()){
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        gotoConfigActivity(mContext, token, mDevId);
                    }
                }, 1000);
            }

            // At 1500 ms this runs after the 1000 ms navigation post, so the config screen is
            // started before the list is broadcast.
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    ZigbeeDiscoverEventSender.onDiscoverZigbeeGW(list);
                }
            }, 1500);

        }
    }


    /**
     * The context is cast to Activity, so a non-Activity context throws ClassCastException.
     */
    public static void gotoConfigActivity(Context context, String token, String mDevId) {
        Intent intent = new Intent(context, ZigbeeGatewayListActivity.class);
        intent.putExtra("token", token);
        intent.putExtra("devid", mDevId);
        ActivityUtils.startActivity((Activity) context, intent, 0, false);
    }


    public void destroySearcher() {
        mModel.onDestroySearcher();
    }


    @Override
    public void onEvent(PageCloseEventModel pageCloseEventModel) {
        mView.finishActivity();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes the pending timeout and any delayed navigation or broadcast, so none of them
        // runs after destroy.
        mHandler.removeCallbacksAndMessages(null);
        mModel.onDestroySearcher();
        TuyaSdk.getEventBus().unregister(this);
    }
}
