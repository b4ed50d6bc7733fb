package com.tuya.smart.android.network.http;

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

    public Object getResult() {
        return result;
    }

    public String getErrorCode() {
        return errorCode;
    }

    public String getErrorMsg() {
        return errorMsg;
    }
}
