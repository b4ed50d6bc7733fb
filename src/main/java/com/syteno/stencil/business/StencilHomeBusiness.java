package com.syteno.stencil.business;

import com.syteno.stencil.bean.camera.CameraFirmwareVersionBean;
import com.tuya.smart.android.base.ApiParams;
import com.tuya.smart.android.network.Business;

/** Cloud calls of the home screens. */
public class StencilHomeBusiness extends Business {
    private static final String API_CAMERA_FIRMWARE_VERSION_CHECK = "tuya.m.camera.hardware.upgrade.get";

    /** The newer firmware for a camera of this product that runs currentVersion, if there is one. */
    public void cameraFirmwareVersionCheck(String productId, String devId, String currentVersion, Business.ResultListener<CameraFirmwareVersionBean> listener) {
        ApiParams apiParams = new ApiParams(API_CAMERA_FIRMWARE_VERSION_CHECK, "1.0");
        apiParams.putPostData("productId", productId);
        apiParams.putPostData("devId", devId);
        apiParams.putPostData("version", currentVersion);
        asyncRequest(apiParams, CameraFirmwareVersionBean.class, listener);
    }
}
