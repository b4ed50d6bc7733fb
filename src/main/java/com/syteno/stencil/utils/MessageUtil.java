package com.syteno.stencil.utils;

import android.os.Message;

import com.tuya.smart.android.mvp.bean.Result;
import com.tuya.smart.android.network.http.BusinessResponse;

/** Handler messages: a plain answer as obj, a failure as a Result with the cloud's code and message. */
public class MessageUtil {
    public static Message getMessage(int what, Object obj) {
        Message msg = Message.obtain();
        msg.what = what;
        msg.obj = obj;
        return msg;
    }

    /** The answer wrapped in a Result, as the models send it. */
    public static Message getResultMessage(int what, Object obj) {
        return getMessage(what, new Result(obj));
    }

    public static Message getCallFailMessage(int what, BusinessResponse response) {
        return getCallFailMessage(what, response.getErrorCode(), response.getErrorMsg());
    }

    public static Message getCallFailMessage(int what, String errorCode, String error) {
        Result result = new Result();
        result.errorCode = errorCode;
        result.error = error;
        return getMessage(what, result);
    }
}
