/*
 * Pairs devices through a gateway. The gateway list and a gateway token are requested through
 * DeviceTypeModel, whose results come back as handler messages 103 to 106. Once the token arrives,
 * a gateway bind page opens with the stored device id and the token. Switch statuses 30001 to
 * 30003 select the success page, the failure page or a return to the list; a gateway jump event
 * opens SmartGatewayActivity, and a page-close event finishes the activity.
 */
package com.tuya.smart.tuyaconfig.base.presenter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;

import com.tuya.smart.android.mvp.bean.Result;
import com.tuya.smart.sdk.api.ITuyaActivator;
import com.tuya.smart.tuyaconfig.base.activity.zigbee.SmartGatewayActivity;
import com.tuya.smart.tuyaconfig.base.constant.TuyaConfigTypeEnum;
import com.tuya.smart.tuyaconfig.base.event.ZigbeeGatewayJumpEvent;
import com.tuya.smart.tuyaconfig.base.event.model.ZigbeeGatewayEventModel;
import com.tuya.smart.tuyaconfig.base.fragment.BindDeviceSuccessFragment;
import com.tuya.smart.tuyaconfig.base.fragment.zigbee.BindDeviceGWFailureFragment;
import com.tuya.smart.tuyaconfig.base.fragment.zigbee.GatewayBindDeviceFragment;
import com.tuya.smart.tuyaconfig.base.model.DeviceTypeModel;
import com.tuya.smart.tuyaconfig.base.model.IDeviceTypeModel;
import com.tuya.smart.tuyaconfig.base.view.INewDeviceTypeView;
import com.syteno.stencil.event.DevConfigChangeFragmentEvent;
import com.syteno.stencil.event.EventSender;
import com.syteno.stencil.event.MessageTipRequestEvent;
import com.syteno.stencil.event.type.DevConfigSwitchFragmentEventModel;
import com.syteno.stencil.event.type.MessageTipRequestEventModel;
import com.syteno.stencil.event.type.PageCloseEventModel;

public class DeviceGWTypePresenter extends DeviceTypePresenter implements ZigbeeGatewayJumpEvent, DevConfigChangeFragmentEvent, MessageTipRequestEvent {

    private final String TAG = "DeviceTypeGWActivity";

    public static final int SWITCH_TO_GATEWAY_BIND_SUCCESS = 30001;
    public static final int SWITCH_TO_GATEWAY_BIND_FAILTURE = 30002;
    public static final int SWITCH_TO_GW_CONFIG_PAGE = 30003;

    /**
     * Built on the same handler as the base presenter, so its results arrive in handleMessage.
     */
    private IDeviceTypeModel mModel;
    private INewDeviceTypeView mView;
    /**
     * A single success fragment is built in the constructor and reused for every success event;
     * only its arguments change.
     */
    private BindDeviceSuccessFragment fragment;
    /**
     * Holds the id given to requestToken until message 105 delivers the token, so requestToken
     * must come before the token result.
     */
    private String mDevId;
    private String token;
    private ITuyaActivator mTuyaActivator;
    private Context mContext;

    public DeviceGWTypePresenter(Context context, INewDeviceTypeView view) {
        super(context, view);
        mContext = context;
        mView = view;
        mModel = new DeviceTypeModel(context, mHandler);
        fragment = new BindDeviceSuccessFragment();
    }


    public void requestGatewayList() {
        mModel.requestGatewayDevList();

    }

    public void requestToken(String devid) {
        mDevId = devid;
        mModel.requestGWToken();

    }

    /**
     * 103 and 104 are the list result (success, error); 105 and 106 are the token result. Every
     * message is still passed to the parent, whose result is returned.
     */
    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 103:
                mView.showGateway(true);
                mView.updateGatewayList(mModel.getGatewayList());
                break;
            case 104:
                Result result = (Result) msg.obj;
                mView.showToast(result.getError());
                mView.showGateway(false);
                break;
            case 105:
                token = mModel.getGWToken();
                showConfig(mDevId, token);
                break;
            case 106:
                Result tokenResult = (Result) msg.obj;
                mView.showToast(tokenResult.getError());
                break;
        }
        return super.handleMessage(msg);
    }


    /**
     * Static, so the jump event can use it; the child screen reads the id from the "devid" extra.
     */
    public static void gotoGWChildActivity(Context context, String devid) {
        Intent intent = new Intent(context, SmartGatewayActivity.class);
        intent.putExtra("devid", devid);
        context.startActivity(intent);
    }

    public void stopGWConfig(){
        if (mTuyaActivator!=null){
            mTuyaActivator.stop();
        }
    }


    /**
     * The gateway activator is stopped before the parent's teardown runs.
     */
    @Override
    public void onDestroy() {
        stopGWConfig();
        super.onDestroy();
    }

    /**
     * The parameters hide the fields of the same names; the bind page reads "devid" and "token"
     * from its arguments.
     */
    public void showConfig(String mDevId, String token) {
        GatewayBindDeviceFragment fragment = new GatewayBindDeviceFragment();
        Bundle bundle = new Bundle();
        bundle.putString("devid",mDevId);
        bundle.putString("token",token);
        fragment.setArguments(bundle);
        mView.showFragment(fragment);
        mView.showBackgroundView();
        mView.showBgViewWithoutAnimation();
    }

    /**
     * 显示成功页面
     */
    private void showConfigSuccess(Bundle bundle) {
        fragment.setArguments(bundle);
        mView.showFragment(fragment);
    }

    private void showGWFailureFrament() {
        BindDeviceGWFailureFragment bindDeviceGWFailureFragment = new BindDeviceGWFailureFragment();
        mView.showFragment(bindDeviceGWFailureFragment);
    }

    /**
     * The child screen starts first, then this screen's fragments are cleared and its activity
     * finished.
     */
    @Override
    public void onEvent(ZigbeeGatewayEventModel eventModel) {
        gotoGWChildActivity(mContext,eventModel.getDevId());
        mView.clearFragments();
        mView.finishActivity();
    }

    /**
     * Only the three gateway codes act; the base flow's status codes are ignored here.
     */
    @Override
    public void onEventMainThread(DevConfigSwitchFragmentEventModel event) {
        switch (event.getSwitchStatus()){
            case SWITCH_TO_GATEWAY_BIND_SUCCESS:

                showConfigSuccess(event.getBundle());

                break;
            case SWITCH_TO_GATEWAY_BIND_FAILTURE:
                showGWFailureFrament();
                break;
            // Removes every pushed fragment and hides the background, leaving the gateway list in
            // view.
            case SWITCH_TO_GW_CONFIG_PAGE:
                mView.clearFragments();
                mView.hideBackgroundView();
                break;
        }

    }


    @Override
    public void onEvent(PageCloseEventModel eventModel) {
        mView.finishActivity();
    }

    public void tipConfirmed(MessageTipRequestEventModel eventModel, boolean isConfirm) {
        mView.hideMessageTip();
        EventSender.sendMessageTipResponse(eventModel.getId(), eventModel.getFrom(), isConfirm);
    }

    /**
     * A tip is shown only if it comes from the GW flow and the view reports an active activity
     * state.
     */
    @Override
    public void onEventMainThread(MessageTipRequestEventModel messageTipRequestEventModel) {
        if (messageTipRequestEventModel.getFrom() == TuyaConfigTypeEnum.GW.getType() && mView.getActivityState()) {
            mView.showMessageTip(messageTipRequestEventModel);
        }
    }

    public void cancelConfig() {
        mView.cancelConfigFlow();
    }
}
