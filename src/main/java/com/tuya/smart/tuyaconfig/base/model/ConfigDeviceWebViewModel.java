/*
 * Empty model for IConfigDeviceWebViewModel that hands context and handler to BaseModel and has
 * nothing to release in onDestroy.
 */
package com.tuya.smart.tuyaconfig.base.model;

import android.content.Context;

import com.tuya.smart.android.common.utils.SafeHandler;
import com.tuya.smart.android.mvp.model.BaseModel;

public class ConfigDeviceWebViewModel extends BaseModel implements IConfigDeviceWebViewModel{
    public ConfigDeviceWebViewModel(Context ctx, SafeHandler handler) {
        super(ctx, handler);
    }

    @Override
    public void onDestroy() {

    }
}
