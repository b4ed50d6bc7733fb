/*
 * Turns named router actions into device-configuration screens. invokeAction lets the base
 * Provider handle each action first, then switches on the action name and pulls typed values out
 * of the ActionParams. Each action either starts a DeviceTypeGetDataPresenter or builds an Intent
 * and launches it through ActivityUtils.startActivity with request code 0. afterToCategory picks
 * the target screen from the device type's capability, and before launching it stores that type's
 * display data in preferences. loadActivityRouter maps two TuyaConfigRouter keys to activity
 * classes so the base Provider can resolve them.
 */
package com.tuya.smart.tuyaconfig.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.tuya.smart.router.Provider;
import com.tuya.smart.tuyaconfig.base.activity.DeviceEzConfigActivity;
import com.tuya.smart.tuyaconfig.base.activity.DeviceQRCodeConfigActivity;
import com.tuya.smart.tuyaconfig.base.activity.DeviceScanBindActivity;
import com.tuya.smart.tuyaconfig.base.activity.EzTipActivity;
import com.tuya.smart.tuyaconfig.base.activity.GPRSTipActivity;
import com.tuya.smart.tuyaconfig.base.activity.zigbee.SmartGatewayActivity;
import com.tuya.smart.tuyaconfig.base.bean.DeviceTypeBeanWrapper;
import com.tuya.smart.tuyaconfig.base.presenter.DeviceTypeGetDataPresenter;
import com.syteno.stencil.utils.ActivityUtils;
import com.syteno.stencil.utils.PreferencesUtil;

import unnamed.ActionParams;

public class TuyaConfigProvider extends Provider {
    private static final String TAG = "TuyaConfigProvider";

    @Override
    protected void loadActivityRouter() {
        addActivityRouter(TuyaConfigRouter.ACTIVITY_GPRS_TIP, GPRSTipActivity.class);
        addActivityRouter(TuyaConfigRouter.ACTIVITY_DEVICE_CONFIG_QRCODE, DeviceQRCodeConfigActivity.class);
    }

    @Override
    public void invokeAction(ActionParams actionParams) {
        // Base handling always runs first; an action name that matches no case below falls through
        // and does nothing further here.
        super.invokeAction(actionParams);
        switch (actionParams.getActionName()) {
            case "afterToCategory":
                // afterToCategory dereferences the wrapper at once, so a missing
                // "DeviceTypeBeanWrapper" param fails with a NullPointerException.
                afterToCategory(actionParams.getContext(), (DeviceTypeBeanWrapper) actionParams.getParam("DeviceTypeBeanWrapper"));
                break;
            case "addDevice":
                Object goTypeParam = actionParams.getParam("go_type");
                // A missing go_type defaults to 0; a value that is present but not an Integer
                // throws ClassCastException.
                int goType = goTypeParam != null ? (Integer) goTypeParam : 0;
                DeviceTypeGetDataPresenter presenter = new DeviceTypeGetDataPresenter(actionParams.getContext(), goType);
                presenter.startConfig();
                break;
            case "afterAddDev":
                // The context must be an Activity, or this cast throws.
                afterAddDev((Activity) actionParams.getContext(), (String) actionParams.getParam("devId"));
                break;
            case "smart_gateway":
                gotoSmartGateway((Activity) actionParams.getContext(), (String) actionParams.getParam("devId"));

                break;
        }
    }


    private void gotoSmartGateway(Activity activity, String id) {
        Intent intent = new Intent(activity, SmartGatewayActivity.class);
        // The device id goes under the extra key "devid", which differs from the "devId" param
        // name used in the action.
        intent.putExtra("devid", id);
        ActivityUtils.startActivity(activity, intent, 0, false);
    }


    /**
     * Opens the scan-and-bind screen for the given gateway id and marks it as an entry launch.
     */
    public void afterAddDev(Activity activity, String gwId) {
        Intent intent = new Intent(activity, DeviceScanBindActivity.class);
        intent.putExtra("extra_device_scan_bind_gwid", gwId);
        intent.putExtra("extra_is_entry", true);
        ActivityUtils.startActivity(activity, intent, 0, false);
    }

    /**
     * Routing by capability: 4 goes to GPRSTipActivity; 1024 goes to EzTipActivity with capability
     * and category extras; any other value goes to DeviceEzConfigActivity, which also gets the pid
     * when the wrapper type is "oem". Every branch adds extra_is_entry. For example, capability
     * 1024 with type "oem" still gets EzTipActivity and no pid.
     */
    public void afterToCategory(Context context, DeviceTypeBeanWrapper wrapper) {
        Intent intent;
        if (wrapper.getTypeBean().getCapability() == 4) {
            intent = new Intent(context, GPRSTipActivity.class);
        } else {
            intent = new Intent(context, EzTipActivity.class);
            if (wrapper.getTypeBean().getCapability() == 1024) {
                intent.putExtra("extra_device_type_capability", wrapper.getTypeBean().getCapability());
                intent.putExtra("extra_device_type_category", wrapper.getTypeBean().getCategory());
            } else {

                // The EzTipActivity intent built above is replaced here, so in this branch only
                // DeviceEzConfigActivity is launched.
                intent = new Intent(context, DeviceEzConfigActivity.class);
                if (TextUtils.equals(wrapper.getType(), "oem")) {
                    intent.putExtra("intent_data_pid", wrapper.getTypeBean().getPid());
                }
                intent.putExtra("extra_device_type_capability", wrapper.getTypeBean().getCapability());
                intent.putExtra("extra_device_type_category", wrapper.getTypeBean().getCategory());
            }
        }
        intent.putExtra("extra_is_entry", true);
        // Runs on every branch and overwrites any earlier value under device_type_config_json
        // before the screen starts.
        PreferencesUtil.set("device_type_config_json", JSONObject.toJSONString(wrapper.getTypeBean().getDisplay()));
        // The context is cast to Activity, so a plain Context passed in through the router throws
        // here.
        ActivityUtils.startActivity((Activity) context, intent, 0, false);
    }

    @Override
    public String getKey() {
        return "TuyaConfigProvider";
    }
}
