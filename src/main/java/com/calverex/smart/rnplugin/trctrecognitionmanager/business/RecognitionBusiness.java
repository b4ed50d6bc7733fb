/*
 * Wraps six server calls for the recognition feature. Every method follows the same steps: build
 * an ApiParams with an API name and version, mark it as needing a session, add the post fields,
 * then hand it to the inherited asyncRequest together with the class the response is read into and
 * the caller's listener. Nothing is returned directly; each outcome reaches the listener's
 * onSuccess or onFailure, as RecognitionModel's handlers show.
 */
package com.calverex.smart.rnplugin.trctrecognitionmanager.business;

import com.calverex.smart.android.base.ApiParams;
import com.calverex.smart.android.network.Business;
import com.calverex.smart.android.network.ThingApiParams;
import com.calverex.smart.rnplugin.trctrecognitionmanager.bean.BirdIocRes;
import com.calverex.smart.rnplugin.trctrecognitionmanager.bean.IdentifyBean;
import com.calverex.smart.rnplugin.trctrecognitionmanager.bean.SignBean;

public class RecognitionBusiness extends Business {

    /**
     * encryptType is sent unchanged, and RecognitionModel passes 0; the Integer result is what
     * RecognitionModel compares with 1 to decide success.
     */
    public void confirmFileUpload(long fileId, String fileName, int encryptType, ResultListener<Integer> resultListener) {
        ThingApiParams apiParams = new ApiParams("thing.m.storage.upload.confirm", "1.0");
        apiParams.setSessionRequire(true);
        apiParams.putPostData("fileId", fileId);
        apiParams.putPostData("fileName", fileName);
        apiParams.putPostData("encryptType", encryptType);
        asyncRequest(apiParams, Integer.class, resultListener);
    }

    /**
     * All eight values go into the post body under their own names; RecognitionModel fixes
     * businessType to "1", isCoverUpload to true and encryptType to 0.
     */
    public void requestUploadSignUrl(String deviceId, long homeId, String fileName, String fileType, long fileSize, String businessType, boolean isCoverUpload, int encryptType, ResultListener<SignBean> resultListener) {
        ThingApiParams apiParams = new ApiParams("thing.m.device.upload.sign.url", "1.0");
        apiParams.setSessionRequire(true);
        apiParams.putPostData("deviceId", deviceId);
        apiParams.putPostData("homeId", homeId);
        apiParams.putPostData("fileName", fileName);
        apiParams.putPostData("fileType", fileType);
        apiParams.putPostData("fileSize", fileSize);
        apiParams.putPostData("businessType", businessType);
        apiParams.putPostData("isCoverUpload", isCoverUpload);
        apiParams.putPostData("encryptType", encryptType);
        asyncRequest(apiParams, SignBean.class, resultListener);
    }

    public void uploadIdentifyImage(String deviceId, long fileId, ResultListener<String> resultListener) {
        ThingApiParams apiParams = new ApiParams("thing.m.my.image.identify.upload", "1.0");
        apiParams.setSessionRequire(true);
        apiParams.putPostData("deviceId", deviceId);
        apiParams.putPostData("fileId", fileId);
        asyncRequest(apiParams, String.class, resultListener);
    }

    public void checkDeviceSupportShare(String resId, ResultListener<Integer> resultListener) {
        // Uses version 2.0, unlike the other five calls, which use 1.0.
        ThingApiParams apiParams = new ApiParams("thing.m.share.resources.permit", "2.0");
        apiParams.setSessionRequire(true);
        apiParams.putPostData("resId", resId);
        // resType is fixed at 1, so only the resource id varies between calls.
        apiParams.putPostData("resType", 1);
        asyncRequest(apiParams, Integer.class, resultListener);
    }

    public void getIdentifyResult(String deviceId, String identifyId, ResultListener<IdentifyBean> resultListener) {
        ThingApiParams apiParams = new ApiParams("thing.m.my.image.identify.result", "1.0");
        apiParams.setSessionRequire(true);
        apiParams.putPostData("deviceId", deviceId);
        apiParams.putPostData("identifyId", identifyId);
        asyncRequest(apiParams, IdentifyBean.class, resultListener);
    }

    /**
     * Takes a boxed Long, sends its value as the code field and has the response read into a
     * BirdIocRes.
     */
    public void getIocDetails(Long code, ResultListener<BirdIocRes> resultListener) {
        ThingApiParams apiParams = new ApiParams("m.ipc.my.ioc.detail", "1.0");
        apiParams.putPostData("code", code);
        apiParams.setSessionRequire(true);
        asyncRequest(apiParams, BirdIocRes.class, resultListener);
    }
}
