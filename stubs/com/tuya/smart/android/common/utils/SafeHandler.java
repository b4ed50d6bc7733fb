package com.tuya.smart.android.common.utils;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * Stand-in for the device/cloud SDK's handler: a main-thread handler that hands its messages to
 * the callback until destroy.
 */
public class SafeHandler extends Handler {
    private Callback callback;

    public SafeHandler(Object owner, Callback callback) {
        super(Looper.getMainLooper());
        this.callback = callback;
    }

    @Override
    public void handleMessage(Message msg) {
        if (callback != null) {
            callback.handleMessage(msg);
        }
    }

    public void destroy() {
        callback = null;
    }
}
