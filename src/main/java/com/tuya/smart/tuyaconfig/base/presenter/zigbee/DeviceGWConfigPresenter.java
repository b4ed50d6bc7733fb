/*
 * Runs gateway binding by swapping fragments in the configuration view. startConfig for the GW
 * type shows the gateway binding fragment. Switch events then show the success fragment with the
 * event's bundle, show the failure fragment, or cancel configuration. A page-close event finishes
 * the activity, and onDestroy clears gateway state in GWBindDeviceManager.
 */
package com.tuya.smart.tuyaconfig.base.presenter.zigbee;

import android.content.Context;
import android.os.Bundle;

import com.tuya.smart.tuyaconfig.base.constant.TuyaConfigTypeEnum;
import com.tuya.smart.tuyaconfig.base.fragment.BindDeviceSuccessFragment;
import com.tuya.smart.tuyaconfig.base.fragment.zigbee.BindDeviceGWFailureFragment;
import com.tuya.smart.tuyaconfig.base.fragment.zigbee.GatewayNewBindDeviceFragment;
import com.tuya.smart.tuyaconfig.base.model.GWDevStatusModel;
import com.tuya.smart.tuyaconfig.base.model.IDeviceStatusModel;
import com.tuya.smart.tuyaconfig.base.presenter.DeviceConfigPresenter;
import com.tuya.smart.tuyaconfig.base.view.IDeviceConfigView;
import com.syteno.stencil.base.fragment.BaseFragment;
import com.syteno.stencil.event.PageCloseEvent;
import com.syteno.stencil.event.type.DevConfigSwitchFragmentEventModel;
import com.syteno.stencil.event.type.PageCloseEventModel;

public class DeviceGWConfigPresenter extends DeviceConfigPresenter implements PageCloseEvent {

    /**
     * Codes read in onEventMainThread; any other code is ignored here.
     */
    public static final int SWITCH_TO_GATEWAY_BIND_SUCCESS = 40001;//进入配置成功界面
    public static final int SWITCH_TO_GATEWAY_BIND_FAILTURE = 40002;//进入绑定失败界面
    public static final int SWITCH_TO_GW_CONFIG_PAGE = 30003;//进入网配界面


    /**
     * Single binding fragment, reused each time startConfig shows it.
     */
    private GatewayNewBindDeviceFragment fragment = new GatewayNewBindDeviceFragment();

    public DeviceGWConfigPresenter(Context context, IDeviceConfigView view) {
        super(context, view);


    }

    @Override
    public TuyaConfigTypeEnum getConfigType() {
        return TuyaConfigTypeEnum.GW;
    }



    @Override
    public IDeviceStatusModel getDevStatusModel(Context context) {
        return new GWDevStatusModel(context);
    }

    @Override
    public void changeConfigType(TuyaConfigTypeEnum newType) {

    }

    @Override
    public void startConfig(TuyaConfigTypeEnum type) {

        // Only a numeric type equal to GW starts the flow; other types do nothing.
        if (type.getType() == TuyaConfigTypeEnum.GW.getType()) {
            showGWConfig();
            mView.showBackgroundView();
        }
    }

    @Override
    public void onEventMainThread(DevConfigSwitchFragmentEventModel event) {
        // The superclass handler is not called, so only the three codes below have any effect for
        // this presenter.
        switch (event.getSwitchStatus()) {
            case SWITCH_TO_GW_CONFIG_PAGE:
                cancelConfig();
                break;
            case SWITCH_TO_GATEWAY_BIND_SUCCESS:
                // The event's bundle becomes the success fragment's arguments without changes.
                showGwSuccessFragment(event.getBundle());
                break;

            case SWITCH_TO_GATEWAY_BIND_FAILTURE:
                showGWFailureFrament();
                break;


        }

    }
    private void showGwSuccessFragment(Bundle bundle) {
        BindDeviceSuccessFragment fragment = new BindDeviceSuccessFragment();
        fragment.setArguments(bundle);
        mView.addFragmentWithDefaultAnimation(fragment);
    }
    private void showGWFailureFrament() {
        BindDeviceGWFailureFragment bindDeviceGWFailureFragment = new BindDeviceGWFailureFragment();
        mView.addFragmentWithDefaultAnimation(bindDeviceGWFailureFragment);
    }

    /**
     * Always passes an empty bundle, so the fragment's arguments carry no device id.
     */
    private void showGWConfig() {
        Bundle bundle = new Bundle();
        addGatewayFragment(bundle);
    }
    private void addGatewayFragment(Bundle bundle) {
        addFragment(fragment, bundle);
        mView.showBgViewWithoutAnimation();
    }

    private void addFragment(BaseFragment fragment,Bundle bundle) {
        fragment.setArguments(bundle);
        mView.addFragmentWithDefaultAnimation(fragment);
    }
    @Override
    public void onEvent(PageCloseEventModel pageCloseEventModel) {
        // Finishes through the view whatever the event contains.
        mView.finishActivity();
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Gateway-specific cleanup in the shared manager, run after the superclass teardown.
        GWBindDeviceManager.getInstance().onDestroyGW();
    }
}
