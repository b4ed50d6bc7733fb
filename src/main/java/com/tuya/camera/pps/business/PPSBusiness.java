/*
 * Wraps three server calls; each builds ApiParams with an API name and version, adds its post
 * data, and sends it asynchronously, with the reply parsed into the given bean type and passed to
 * the listener.
 */
package com.tuya.camera.pps.business;

import com.tuya.smart.android.base.ApiParams;
import com.tuya.smart.android.common.utils.TyCommonUtil;
import com.tuya.smart.android.network.Business;
import com.tuya.smart.tuyaconfig.base.bean.DeviceTypeBean;
import com.syteno.stencil.bean.camera.CameraBindBean;
import com.syteno.stencil.bean.config.DeviceExistBean;
import com.syteno.stencil.manager.FamilyManager;

import java.util.ArrayList;

public class PPSBusiness extends Business {

    /**
     * The device id sent is the camera uuid, with the phone's time zone and the current home id
     * attached.
     */
    public void cameraDeviceBind(String productId, String uuid, ResultListener<CameraBindBean> resultListener) {
        ApiParams apiParams = new ApiParams("s.m.camera.bind.thirdparty", "1.0");
        apiParams.putPostData("devId", uuid);
        apiParams.putPostData("productId", productId);
        apiParams.putPostData("timeZone", TyCommonUtil.getTimeZone());
        apiParams.setGid(FamilyManager.getInstance().getCurrentHomeId());
        asyncRequest(apiParams, CameraBindBean.class, resultListener);
    }

    /**
     * The DeviceExistBean returned is what CameraConfigBean.setDeviceBean reads to pick REGISTER
     * or UN_REGISTER.
     */
    public void deviceExist(String productId, String devId, ResultListener<DeviceExistBean> resultListener) {
        ApiParams apiParams = new ApiParams("tuya.m.device.exist", "2.0");
        apiParams.setSessionRequire(true);
        apiParams.putPostData("productId", productId);
        apiParams.putPostData("devId", devId);
        apiParams.setGid(FamilyManager.getInstance().getCurrentHomeId());
        asyncRequest(apiParams, DeviceExistBean.class, resultListener);
    }


    /**
     * Uses asyncArrayList so the reply is parsed as a list of DeviceTypeBean; unlike the other two
     * calls it sends no post data or home id.
     */
    public void getDeviceType(ResultListener<ArrayList<DeviceTypeBean>> resultListener) {
        ApiParams apiParams = new ApiParams("tuya.m.category.scheme", "3.0");
        apiParams.setSessionRequire(true);
        apiParams.setThrowCache(true);
        asyncArrayList(apiParams, DeviceTypeBean.class, resultListener);
    }
}
