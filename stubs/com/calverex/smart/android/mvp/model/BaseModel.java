package com.calverex.smart.android.mvp.model;

import android.content.Context;
import android.os.Message;

import com.calverex.smart.android.common.utils.SafeHandler;
import com.tuya.smart.android.mvp.bean.Result;

/**
 * Stand-in for the newer SDK's model base: a result reaches the screen's handler as a message
 * with its what code; a success carries its object, a failure a Result with the error code and
 * message.
 */
public class BaseModel {
    protected final Context mContext;
    protected final SafeHandler mHandler;

    public BaseModel(Context context, SafeHandler handler) {
        this.mContext = context;
        this.mHandler = handler;
    }

    protected void resultSuccess(int what, Object obj) {
        mHandler.sendMessage(Message.obtain(mHandler, what, obj));
    }

    protected void resultError(int what, String errorCode, String errorMsg) {
        Result result = new Result();
        result.errorCode = errorCode;
        result.error = errorMsg;
        mHandler.sendMessage(Message.obtain(mHandler, what, result));
    }

    public void onDestroy() {
    }
}
