/*
 * Declares six server operations; every method returns void, so implementations report outcomes
 * asynchronously rather than by return value.
 */
package com.calverex.smart.rnplugin.trctrecognitionmanager.model;

public interface IRecognitionModel {
    void confirmFileUpload(long fileId, String fileName);

    void requestUploadSignUrl(String deviceId, long homeId, String fileName, String fileType, long fileSize);

    void getIocDetails(Long code);

    void checkDeviceSupportShare(String resId);

    void uploadIdentifyFile(String deviceId, long fileId);

    void getIdentifyResult(String deviceId, String identifyId);
}
