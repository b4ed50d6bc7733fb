/*
 * Drives the fragments of the gateway binding screen from event-bus messages. config shows the
 * bind fragment with the device id and token and shows the background view without animation.
 * Fragment-switch events then replace it with a success fragment or a failure fragment, or clear
 * all fragments. Message-tip events are shown only when they come from the gateway config type.
 * The bus registration made in the constructor is removed in onDestroy.
 */
package com.tuya.smart.tuyaconfig.base.presenter.zigbee;

import android.content.Context;
import android.os.Bundle;

import com.tuya.smart.sdk.TuyaSdk;
import com.tuya.smart.tuyaconfig.base.constant.TuyaConfigTypeEnum;
import com.tuya.smart.tuyaconfig.base.fragment.BindDeviceSuccessFragment;
import com.tuya.smart.tuyaconfig.base.fragment.zigbee.BindDeviceGWFailureFragment;
import com.tuya.smart.tuyaconfig.base.fragment.zigbee.GatewayBindDeviceFragment;
import com.tuya.smart.tuyaconfig.base.view.IBaseConfigView;
import com.tuya.smart.tuyaconfig.base.view.IZigbeeConfigView;
import com.syteno.stencil.event.DevConfigChangeFragmentEvent;
import com.syteno.stencil.event.type.DevConfigSwitchFragmentEventModel;
import com.syteno.stencil.event.type.MessageTipRequestEventModel;

public class ZigbeeGatewayListPresenter extends BaseConfigPresenter implements DevConfigChangeFragmentEvent {

     public static final int SWITCH_TO_GATEWAY_BIND_SUCCESS = 30001;
     public static final int SWITCH_TO_GATEWAY_BIND_FAILTURE = 30002;
     /**
      * Evaluates to 30003, one above the failure code, so all three switch codes stay distinct.
      */
     public static final int SWITCH_TO_GW_CONFIG_PAGE = SWITCH_TO_GATEWAY_BIND_FAILTURE + 1;

    private IZigbeeConfigView mView;

    public ZigbeeGatewayListPresenter(Context context, IBaseConfigView view) {
        super(context, view);
        // The view passed in must implement IZigbeeConfigView, or this cast throws
        // ClassCastException.
        this.mView = (IZigbeeConfigView) view;
        // Needed for both onEventMainThread handlers; onDestroy unregisters.
        TuyaSdk.getEventBus().register(this);
    }

    @Override
    public void config(String devId, String token) {
        // The fragment reads "devid" and "token" from its arguments bundle.
        Bundle bundle = new Bundle();
        bundle.putString("devid", devId);
        bundle.putString("token", token);
        GatewayBindDeviceFragment fragment = new GatewayBindDeviceFragment();
        fragment.setArguments(bundle);
        mView.showFragment(fragment);
        mView.showBackgroundView();
        // Both calls run together, so the background view is shown without its animation.
        mView.showBgViewWithoutAnimation();
    }

    @Override
    public void stopConfig() {

    }

    @Override
    public void onEventMainThread(MessageTipRequestEventModel tipRequestEventModel) {
        int type = tipRequestEventModel.getFrom();
        // Tips from any other config type are ignored.
        if (type== TuyaConfigTypeEnum.GW.getType()) {
            mView.showMessageTip(tipRequestEventModel);
        }
    }


    @Override
    public void onEventMainThread(DevConfigSwitchFragmentEventModel devFragmentSwitchEventModel) {
        switch (devFragmentSwitchEventModel.getSwitchStatus()) {
            case SWITCH_TO_GATEWAY_BIND_SUCCESS:
                Bundle bundle = devFragmentSwitchEventModel.getBundle();
                // The event's bundle is passed on as-is as the success fragment's arguments.
                showConfigSuccess(bundle);
                break;

            case SWITCH_TO_GATEWAY_BIND_FAILTURE:
                showGWFailureFrament();
                break;

            // Clears all fragments and hides the background, undoing what config showed.
            case SWITCH_TO_GW_CONFIG_PAGE:
                mView.clearFragments();
                mView.hideBackgroundView();
                break;

            // Any other switch status is ignored.
            default:
        }
    }


    private void showConfigSuccess(Bundle data) {
        BindDeviceSuccessFragment fragment = new BindDeviceSuccessFragment();
        fragment.setArguments(data);
        mView.showFragment(fragment);
    }

    /**
     * 进入单设备绑定结果页面
     */
    private void showGWFailureFrament() {
        BindDeviceGWFailureFragment fragment = new BindDeviceGWFailureFragment();
        mView.showFragment(fragment);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        TuyaSdk.getEventBus().unregister(this);
    }
}
