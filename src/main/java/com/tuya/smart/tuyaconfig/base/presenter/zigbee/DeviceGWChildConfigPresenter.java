/*
 * Runs binding of a child device under a gateway by swapping fragments in the configuration view.
 * startConfig shows the child binding fragment with the device id from setDevId. Switch events
 * then replace it with a success or failure fragment or close the flow. setDevId must be called
 * before startConfig, otherwise the fragment receives a null id, and onDestroy also clears child
 * state in GWBindDeviceManager.
 */
package com.tuya.smart.tuyaconfig.base.presenter.zigbee;

import android.content.Context;
import android.os.Bundle;

import com.tuya.smart.android.common.utils.L;
import com.tuya.smart.tuyaconfig.base.constant.TuyaConfigTypeEnum;
import com.tuya.smart.tuyaconfig.base.fragment.BindDeviceSuccessFragment;
import com.tuya.smart.tuyaconfig.base.fragment.zigbee.BindDeviceGWChildFailureFragment;
import com.tuya.smart.tuyaconfig.base.fragment.zigbee.GWChildBindDeviceFragment;
import com.tuya.smart.tuyaconfig.base.model.GWChildDevStatusModel;
import com.tuya.smart.tuyaconfig.base.model.IDeviceStatusModel;
import com.tuya.smart.tuyaconfig.base.presenter.DeviceConfigPresenter;
import com.tuya.smart.tuyaconfig.base.view.IDeviceConfigView;
import com.syteno.stencil.base.fragment.BaseFragment;
import com.syteno.stencil.event.type.DevConfigSwitchFragmentEventModel;

public class DeviceGWChildConfigPresenter extends DeviceConfigPresenter {

    /**
     * Switch codes matched in onEventMainThread after the superclass has handled the same event.
     */
    public static final int SWITCH_TO_GW_CHILD_CONFIG_PAGE = 2001;
    public static final int SWITCH_TO_GW_CHILD_ADD_SUCCESS = 2002;
    public static final int SWITCH_TO_GW_CHILD_FAILTURE = 2003;


    /**
     * One binding fragment per presenter; each startConfig reuses this same instance and sets new
     * arguments on it.
     */
    private GWChildBindDeviceFragment fragment = new GWChildBindDeviceFragment();

    private String mDevId;
    public DeviceGWChildConfigPresenter(Context context, IDeviceConfigView view) {
        super(context, view);


    }

    @Override
    public TuyaConfigTypeEnum getConfigType() {
        return TuyaConfigTypeEnum.GW_CHILD;
    }

    @Override
    public IDeviceStatusModel getDevStatusModel(Context context) {
        return new GWChildDevStatusModel(context);
    }

    @Override
    public void changeConfigType(TuyaConfigTypeEnum newType) {

    }

    @Override
    public void startConfig(TuyaConfigTypeEnum type) {

        // Compares the numeric type, so only GW_CHILD requests start anything and any other type
        // is ignored.
        if (type.getType() == TuyaConfigTypeEnum.GW_CHILD.getType()) {
            showGWConfig(mDevId);
            mView.showBackgroundView();
        }
    }

    @Override
    public void onEventMainThread(DevConfigSwitchFragmentEventModel event) {
        // The superclass handles the event first; the codes below are then acted on here as well.
        super.onEventMainThread(event);
        switch (event.getSwitchStatus()) {
            case SWITCH_TO_GW_CHILD_CONFIG_PAGE:
                L.d("DeviceConfigPresenter ggg","finishActivity");
                // The activity is finished first, then configuration is cancelled.
                mView.finishActivity();
                cancelConfig();
                break;
            case SWITCH_TO_GW_CHILD_ADD_SUCCESS:
                showGwSuccessFragment();
                break;

            case SWITCH_TO_GW_CHILD_FAILTURE:
                showGWFailureFrament();
                break;
        }

    }

    private void showGwSuccessFragment() {
        Bundle bundle = new Bundle();
        // Marks the success fragment as the zigbee variant; it is always a new instance.
        bundle.putBoolean("is_zigbee",true);
        BindDeviceSuccessFragment fragment = new BindDeviceSuccessFragment();
        fragment.setArguments(bundle);
        mView.addFragmentWithDefaultAnimation(fragment);
    }

    private void showGWFailureFrament() {
        BindDeviceGWChildFailureFragment bindDeviceGWFailureFragment = new BindDeviceGWChildFailureFragment();
        mView.addFragmentWithDefaultAnimation(bindDeviceGWFailureFragment);
    }

    private void showGWConfig(String devId) {
        Bundle bundle = new Bundle();
        bundle.putString("devid",devId);
        addGatewayFragment(bundle);
    }

    private void addGatewayFragment(Bundle bundle) {
        // Arguments are set on the reused fragment before it is added, and then the background is
        // shown without animation.
        addFragment(fragment, bundle);
        mView.showBgViewWithoutAnimation();
    }

    private void addFragment(BaseFragment fragment, Bundle bundle) {
        fragment.setArguments(bundle);
        mView.addFragmentWithDefaultAnimation(fragment);
    }

    public void setDevId(String devId) {
        mDevId = devId;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Child-specific cleanup in the shared manager, run after the superclass teardown.
        GWBindDeviceManager.getInstance().onDestroyGWDev();
    }
}
