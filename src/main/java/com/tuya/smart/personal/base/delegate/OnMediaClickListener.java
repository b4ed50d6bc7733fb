package com.tuya.smart.personal.base.delegate;

import com.tuya.smart.personal.base.bean.MessageMediaBean;

/** A tap on a message's picture or video. */
public interface OnMediaClickListener {
    void onMediaClick(String messageId, MessageMediaBean messageMediaBean);
}
