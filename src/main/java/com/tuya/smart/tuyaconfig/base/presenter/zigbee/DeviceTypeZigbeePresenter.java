/*
 * Opens the gateway configuration screen for a chosen Zigbee device type. It passes the type's
 * capability and category as intent extras and stores the type's display data as a JSON string in
 * preferences before starting the screen for a result. The constructor also builds a
 * DeviceTypeModel that shares the inherited mHandler.
 */
package com.tuya.smart.tuyaconfig.base.presenter.zigbee;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.alibaba.fastjson.JSONObject;
import com.tuya.smart.tuyaconfig.base.activity.zigbee.NewDeviceGWConfigActivity;
import com.tuya.smart.tuyaconfig.base.bean.DeviceTypeBeanWrapper;
import com.tuya.smart.tuyaconfig.base.model.DeviceTypeModel;
import com.tuya.smart.tuyaconfig.base.model.IDeviceTypeModel;
import com.tuya.smart.tuyaconfig.base.presenter.DeviceTypePresenter;
import com.tuya.smart.tuyaconfig.base.view.IDeviceTypeView;
import com.syteno.stencil.utils.ActivityUtils;
import com.syteno.stencil.utils.PreferencesUtil;

public class DeviceTypeZigbeePresenter extends DeviceTypePresenter {
    public static final int CONNECT_TO_ACTIVATE_GATEWAY = 20011; //连接网关跳转码

    private Context mContext;
    private IDeviceTypeView mView;
    private IDeviceTypeModel mModel;

    public DeviceTypeZigbeePresenter(Context context, IDeviceTypeView view) {
        super(context, view);
        mContext = context;
        mView = view;
        // The model receives the inherited mHandler, which the parent presenter owns.
        mModel = new DeviceTypeModel(mContext, mHandler);
    }

    @Override
    public void gotoConnectGatewayActivity(Context context, DeviceTypeBeanWrapper deviceTypeBeanWrapper) {
        Intent intent = new Intent(context, NewDeviceGWConfigActivity.class);
        // getTypeBean() must be non-null, since capability, category and display are all read from
        // it.
        intent.putExtra("extra_device_type_capability", deviceTypeBeanWrapper.getTypeBean().getCapability());
        intent.putExtra("extra_device_type_category", deviceTypeBeanWrapper.getTypeBean().getCategory());
        // Stored under the key device_type_config_json, this replaces any value saved for an
        // earlier selection.
        PreferencesUtil.set("device_type_config_json", JSONObject.toJSONString(deviceTypeBeanWrapper.getTypeBean().getDisplay()));
        // The cast requires context to be an Activity; any other Context throws
        // ClassCastException. 911 is the request code the result comes back with.
        ActivityUtils.startActivityForResult((Activity) context, intent, 911, 0, false);
    }

}
