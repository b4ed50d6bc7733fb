/*
 * Binds a device by its uuid through StencilClientBusiness and reports the outcome to the handler.
 * A failure arrives as message 103 carrying the business response. Success arrives as message 104
 * carrying the returned CommonDeviceBean.
 */
package com.tuya.smart.tuyaconfig.base.model;

import android.content.Context;

import com.tuya.smart.android.common.utils.SafeHandler;
import com.tuya.smart.android.mvp.model.BaseModel;
import com.tuya.smart.android.network.Business;
import com.tuya.smart.android.network.http.BusinessResponse;
import com.syteno.stencil.bean.CommonDeviceBean;
import com.syteno.stencil.business.StencilClientBusiness;
import com.syteno.stencil.utils.MessageUtil;

public class DeviceScanModel extends BaseModel implements IDeviceScanModel{
    private StencilClientBusiness mBusiness;


    public DeviceScanModel(Context ctx, SafeHandler handler) {
        super(ctx, handler);
        mBusiness = new StencilClientBusiness();
    }

    @Override
    public void deviceGprsBind(String uuid, String timeZone) {
        // The uuid is passed as both of the first two deviceBind arguments.
        mBusiness.deviceBind(uuid, uuid, timeZone, new Business.ResultListener<CommonDeviceBean>() {
            @Override
            public void onFailure(BusinessResponse bizResponse, CommonDeviceBean dat, String errorMsg) {
                mHandler.sendMessage(MessageUtil.getCallFailMessage(103, bizResponse));
            }

            @Override
            public void onSuccess(BusinessResponse bizResponse, CommonDeviceBean dat, String ret) {
                mHandler.sendMessage(MessageUtil.getMessage(104, dat));
            }
        });
    }

    @Override
    public void onDestroy() {
        // Tears down the StencilClientBusiness created in the constructor.
        mBusiness.onDestroy();
    }

}
