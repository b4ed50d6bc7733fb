/*
 * Presenter for a page that, in setups with a gateway, swaps fragments between adding devices and
 * configuring the gateway. It extends DeviceTypePresenter, whose constructor registers this object
 * on the SDK event bus, so the gateway-jump, fragment-switch, page-close and message-tip events
 * handled here arrive through that registration until onDestroy. Gateway list and token requests
 * go to a DeviceTypeModel that answers through mHandler. handleMessage reacts to codes 103 to 106
 * and then passes every message up to the parent. requestToken remembers the device id so that the
 * token reply can open the gateway bind fragment for that device.
 */
package com.tuya.smart.tuyaconfig.base.presenter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;

import com.alibaba.fastjson.JSONObject;
import com.tuya.smart.android.mvp.bean.Result;
import com.tuya.smart.sdk.api.ITuyaActivator;
import com.tuya.smart.tuyaconfig.base.activity.DeviceAllTypeActivity;
import com.tuya.smart.tuyaconfig.base.activity.DeviceEzConfigActivity;
import com.tuya.smart.tuyaconfig.base.activity.zigbee.DeviceTypeZigbeeActivity;
import com.tuya.smart.tuyaconfig.base.activity.zigbee.SmartGatewayActivity;
import com.tuya.smart.tuyaconfig.base.bean.DeviceTypeBeanWrapper;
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
import com.syteno.stencil.utils.ActivityHashMap;
import com.syteno.stencil.utils.ActivityUtils;
import com.syteno.stencil.utils.PreferencesUtil;

/**
 * 该page用在带网关的场景，用于展示添加设备与配置网关的Fragment切换
 */
public class DeviceTypeConfigChoosePresenter extends DeviceTypePresenter implements ZigbeeGatewayJumpEvent,
        DevConfigChangeFragmentEvent, MessageTipRequestEvent {
    private final String TAG = "DeviceTypeConfigChoosePresenter";
    /**
     * These three values are matched against getSwitchStatus of a fragment-switch event in
     * onEventMainThread.
     */
    public static final int SWITCH_TO_GATEWAY_BIND_SUCCESS = 30001;
    public static final int SWITCH_TO_GATEWAY_BIND_FAILTURE = 30002;
    public static final int SWITCH_TO_GW_CONFIG_PAGE = 30003;

    /**
     * This model is separate from the parent's private one, but both use the same mHandler, so
     * replies from either reach handleMessage.
     */
    private IDeviceTypeModel mModel;
    private INewDeviceTypeView mView;
    private Context mContext;
    private ITuyaActivator mTuyaActivator;
    /**
     * One success fragment is made at construction and reused, with new arguments, each time a
     * bind success is reported.
     */
    private BindDeviceSuccessFragment fragment;


    public DeviceTypeConfigChoosePresenter(Context context, INewDeviceTypeView iDeviceTypeView) {
        super(context, iDeviceTypeView);
        mContext = context;
        this.mView = iDeviceTypeView;
        mModel = new DeviceTypeModel(context, mHandler);
        fragment = new BindDeviceSuccessFragment();
    }

    public void requestGatewayList() {
        // The reply comes back as message 103 with the list ready in the model, or 104 with a
        // Result error.
        mModel.requestGatewayDevList();
    }

    /**
     * token keeps the gateway token from the last 105 reply; mDevId is set by requestToken and
     * read when that reply arrives.
     */
    private String token;
    private String mDevId;

    /**
     * 请求网关token，成功后展示该设备的配置页
     */
    public void requestToken(String devId) {
        // The id is stored before the request so the later 105 reply can pair the token with this
        // device.
        this.mDevId = devId;
        mModel.requestGWToken();
    }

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
                // On a list error the gateway area is hidden after the toast.
                mView.showGateway(false);
                break;

            case 105:
                token = mModel.getGWToken();
                // For example, requestToken("abc") followed by a 105 reply opens a
                // GatewayBindDeviceFragment with devid "abc" and the token just read.
                showConfig(mDevId, token);
                break;

            case 106:
                Result tokenResult = (Result) msg.obj;
                mView.showToast(tokenResult.getError());
                break;
            default:
                break;
        }
        // Handled or not, each code goes on to DeviceTypePresenter.handleMessage, which acts on
        // 0x01, 101 and 102 and sends the rest to BasePresenter.
        return super.handleMessage(msg);
    }

    /**
     * Static, so any context can open the gateway child page; the device id travels under the
     * "devid" extra.
     */
    public static void gotoGWChildActivity(Context context, String devId) {
        Intent intent = new Intent(context, SmartGatewayActivity.class);
        intent.putExtra("devid", devId);
        context.startActivity(intent);
    }

    public void stopGWConfig() {
        // When no activator is set this does nothing.
        if (null != mTuyaActivator) {
            mTuyaActivator.stop();
        }
    }

    @Override
    public void onDestroy() {
        // Configuration is stopped before the parent's onDestroy unregisters from the event bus.
        stopGWConfig();
        super.onDestroy();
    }

    public void showConfig(String getDevId, String getToken) {
        // A new fragment is made each call, with the device id and token under the "devid" and
        // "token" argument keys.
        GatewayBindDeviceFragment fragment = new GatewayBindDeviceFragment();
        Bundle bundle = new Bundle();
        bundle.putString("devid", getDevId);
        bundle.putString("token", getToken);
        fragment.setArguments(bundle);
        mView.showFragment(fragment);
        mView.showBackgroundView();
        mView.showBgViewWithoutAnimation();
    }

    private void showConfigSuccess(Bundle bundle) {
        fragment.setArguments(bundle);
        mView.showFragment(fragment);

    }

    private void showGWFailureFrament() {
        BindDeviceGWFailureFragment fragment = new BindDeviceGWFailureFragment();
        mView.showFragment(fragment);
    }

    @Override
    public void onEvent(ZigbeeGatewayEventModel zigbeeGatewayEventModel) {
        // Opens the gateway child page for the event's device, then clears this page's fragments
        // and finishes it.
        gotoGWChildActivity(mContext, zigbeeGatewayEventModel.getDevId());
        mView.clearFragments();
        mView.finishActivity();
    }

    @Override
    public void onEventMainThread(DevConfigSwitchFragmentEventModel devConfigSwitchFragmentEventModel) {
        // Success shows the reused success fragment with the event's bundle, failure shows a new
        // failure fragment, and the config-page status clears fragments and hides the background;
        // any other status is ignored.
        switch (devConfigSwitchFragmentEventModel.getSwitchStatus()) {
            case SWITCH_TO_GATEWAY_BIND_SUCCESS:
                showConfigSuccess(devConfigSwitchFragmentEventModel.getBundle());
                break;

            case SWITCH_TO_GATEWAY_BIND_FAILTURE:
                showGWFailureFrament();
                break;

            case SWITCH_TO_GW_CONFIG_PAGE:
                mView.clearFragments();
                mView.hideBackgroundView();
                break;

            default:
                break;
        }
    }

    @Override
    public void onEvent(PageCloseEventModel pageCloseEventModel) {
        mView.finishActivity();
    }

    public void tipConfirmed(MessageTipRequestEventModel eventModel, boolean continued) {
        // The tip is hidden first, then the reply carries the request's id and origin so the
        // sender can match it, along with the user's choice.
        mView.hideMessageTip();
        EventSender.sendMessageTipResponse(eventModel.getId(), eventModel.getFrom(), continued);
    }

    @Override
    public void onEventMainThread(MessageTipRequestEventModel messageTipRequestEventModel) {
        // Only requests from the GW type, and only while the view reports its activity state as
        // true, are shown; others are dropped and get no reply.
        if (messageTipRequestEventModel.getFrom() == TuyaConfigTypeEnum.GW.getType() && mView.getActivityState()) {
            mView.showMessageTip(messageTipRequestEventModel);
        }
    }

    public void cancelConfig() {
        mView.cancelConfigFlow();
    }

    public void gotoDeviceTypeZigbeeActivity() {
        Intent intent = new Intent(mContext, DeviceTypeZigbeeActivity.class);
        ActivityUtils.startActivity((Activity) mContext, intent, Activity.RESULT_CANCELED, false);
    }

    public void gotoDeviceAllTypeActivity() {
        Intent intent = new Intent(mContext, DeviceAllTypeActivity.class);
        ActivityUtils.startActivity((Activity) mContext, intent, Activity.RESULT_CANCELED, false);
    }

    public void gotoDTipsBLEActivity(DeviceTypeBeanWrapper bleDevTypeBean) {
        // A null wrapper starts nothing. Otherwise capability and category go in as extras, and
        // the display data is saved as JSON under "device_type_config_json" before the page
        // starts.
        if (null != bleDevTypeBean) {
            Intent intent = new Intent(mContext, DeviceEzConfigActivity.class);

            intent.putExtra("extra_device_type_capability", bleDevTypeBean.getTypeBean().getCapability());
            intent.putExtra("extra_device_type_category", bleDevTypeBean.getTypeBean().getCategory());
            PreferencesUtil.set("device_type_config_json", JSONObject.toJSONString(bleDevTypeBean.getTypeBean().getDisplay()));
            ActivityUtils.startActivity((Activity) mContext, intent, Activity.RESULT_CANCELED, false);
        }
    }

    public void gotoMeshDeviceScanActivity() {
        // The target activity class is looked up under the "bleScan" key.
        Intent intent = new Intent(mContext, ActivityHashMap.getInstance().getActivityClass("bleScan"));
        ActivityUtils.startActivity((Activity) mContext, intent, Activity.RESULT_CANCELED, false);
    }

}
