package com.tuya.smart.camera.adapter;

/** A tap on a third-party control: its page's URL. */
public interface OnItemOperateListener {
    void onThirdSupportClick(String url);
}
