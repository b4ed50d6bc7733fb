/*
 * Base for the device status models. Its constructor reads the device type configuration JSON
 * stored under device_type_config_json and parses it with fastjson into mDeviceTypeConfigBean for
 * subclasses to read.
 */
package com.tuya.smart.tuyaconfig.base.model;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.tuya.smart.android.common.utils.L;
import com.tuya.smart.android.mvp.model.BaseModel;
import com.syteno.stencil.bean.DeviceTypeConfigBean;
import com.syteno.stencil.utils.PreferencesUtil;

public abstract class DeviceStatusModel extends BaseModel implements IDeviceStatusModel {

    /**
     * This stays null when the stored string is missing or empty, because parsing is skipped in
     * that case.
     */
    protected DeviceTypeConfigBean mDeviceTypeConfigBean = null;

    public DeviceStatusModel(Context ctx) {
        super(ctx);
        String config = PreferencesUtil.getString("device_type_config_json", "");
        L.d("DeviceStatusModel", "config=" + config);
        if (!TextUtils.isEmpty(config)) {
            mDeviceTypeConfigBean = JSONObject.parseObject(config, DeviceTypeConfigBean.class);
        }
    }

    @Override
    public void onDestroy() {

    }
}
