/*
 * Plain holder for a String code, a String identifyId and a success flag.
 */
package com.calverex.smart.rnplugin.trctrecognitionmanager.bean;

public class UploadResult {
    private String code;
    private String identifyId;
    private boolean isSuccess;

    public String getCode() {
        return code;
    }

    public String getIdentifyId() {
        return identifyId;
    }

    public boolean isSuccess() {
        return isSuccess;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setIdentifyId(String identifyId) {
        this.identifyId = identifyId;
    }

    /**
     * Writes the isSuccess field, which the isSuccess() getter reads back; the boolean defaults to
     * false until set.
     */
    public void setSuccess(boolean success) {
        isSuccess = success;
    }
}
