package com.tuya.smart.android.network.http;

import com.alibaba.fastjson.JSON;

/** Stand-in for the device/cloud SDK's API answer: success, or an error code and message. */
public class BusinessResponse {
    public String errorCode;
    public String errorMsg;
    private final boolean success;
    private final Object result;

    public BusinessResponse(boolean success, Object result, String errorCode, String errorMsg) {
        this.success = success;
        this.result = result;
        this.errorCode = errorCode;
        this.errorMsg = errorMsg;
    }

    public boolean getSuccess() {
        return success;
    }

    /** The answer as the cloud sends it: JSON text. */
    public String getResult() {
        return result == null || result instanceof String ? (String) result : JSON.toJSONString(result);
    }

    /** The answer as the cloud made it. */
    public Object getResultObject() {
        return result;
    }

    public String getErrorCode() {
        return errorCode;
    }

    public String getErrorMsg() {
        return errorMsg;
    }
}
