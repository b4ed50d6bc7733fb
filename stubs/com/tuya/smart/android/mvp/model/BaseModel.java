package com.tuya.smart.android.mvp.model;

import android.content.Context;
import android.os.Message;

import com.tuya.smart.android.common.utils.SafeHandler;
import com.tuya.smart.android.mvp.bean.Result;

/** Stand-in for the device/cloud SDK's MVP model: posts results to its presenter's handler by "what" code. */
public abstract class BaseModel {
    protected Context mContext;
    protected SafeHandler mHandler;

    public BaseModel(Context ctx) {
        mContext = ctx;
    }

    public BaseModel(Context ctx, SafeHandler handler) {
        mContext = ctx;
        mHandler = handler;
    }

    /** msg.obj is a Result holding obj. */
    protected void resultSuccess(int what, Object obj) {
        post(what, new Result(obj));
    }

    /** msg.obj is a Result holding the error code and message. */
    protected void resultError(int what, String errorCode, String error) {
        Result result = new Result();
        result.errorCode = errorCode;
        result.error = error;
        post(what, result);
    }

    private void post(int what, Result result) {
        if (mHandler != null) {
            mHandler.sendMessage(Message.obtain(mHandler, what, result));
        }
    }

    public abstract void onDestroy();
}
