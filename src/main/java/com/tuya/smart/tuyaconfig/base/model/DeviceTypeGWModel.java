/*
 * Gateway variant of DeviceTypeModel. Its onDestroySearcher unregisters the parent's gateway
 * search listener and skips this when no searcher exists.
 */
package com.tuya.smart.tuyaconfig.base.model;

import android.content.Context;

import com.tuya.smart.android.common.utils.SafeHandler;

public class DeviceTypeGWModel extends DeviceTypeModel implements IDeviceTypeGWModel {

    public DeviceTypeGWModel(Context ctx, SafeHandler handler) {
        super(ctx,handler);
    }

    @Override
    public void onDestroySearcher() {
        if(mTuyaGwSearcher != null)
            mTuyaGwSearcher.unRegisterGwSearchListener();
    }
}
