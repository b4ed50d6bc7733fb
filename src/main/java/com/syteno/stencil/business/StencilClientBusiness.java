package com.syteno.stencil.business;

import com.syteno.stencil.bean.CommonDeviceBean;
import com.tuya.smart.android.base.ApiParams;
import com.tuya.smart.android.network.Business;
import com.syteno.stencil.manager.FamilyManager;

/** Cloud calls of the stencil: binding a GPRS device by its uuid to the current home. */
public class StencilClientBusiness extends Business {
    public void deviceBind(String uuid, String devId, String timeZone, ResultListener<CommonDeviceBean> listener) {
        ApiParams params = new ApiParams("tuya.m.device.bind", "1.0");
        params.putPostData("uuid", uuid);
        params.putPostData("devId", devId);
        params.putPostData("timeZone", timeZone);
        params.putPostData("gid", FamilyManager.getInstance().getCurrentHomeId());
        asyncRequest(params, CommonDeviceBean.class, listener);
    }
}
