package com.tuya.smart.android.mvp.bean;

/** Stand-in for the device/cloud SDK's message payload: an answer or an error. */
public class Result {
    public String error;
    public String errorCode;
    public Object obj;

    public Result() {
    }

    public Result(Object obj) {
        this.obj = obj;
    }

    public String getError() {
        return error;
    }

    public Object getObj() {
        return obj;
    }

    public String getErrorCode() {
        return errorCode;
    }
}
