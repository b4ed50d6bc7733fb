package com.tuya.smart.android.mvp.presenter;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.tuya.smart.android.common.utils.SafeHandler;

/**
 * Stand-in for the device/cloud SDK's MVP presenter: its models post to mHandler, which hands the
 * messages to handleMessage until onDestroy.
 */
public class BasePresenter implements Handler.Callback {
    protected SafeHandler mHandler;

    public BasePresenter() {
        mHandler = new SafeHandler(this, this);
    }

    public BasePresenter(Context context) {
        this();
    }

    @Override
    public boolean handleMessage(Message msg) {
        return false;
    }

    /** Stops the delivery of messages still queued or posted later. */
    public void onDestroy() {
        mHandler.destroy();
    }
}
