package com.syteno.stencil.event;

import com.syteno.stencil.event.type.MessageTipResponseEventModel;

/** A bus subscriber of MessageTipResponseEventModel. */
public interface MessageTipResponseEvent {
    void onEventMainThread(MessageTipResponseEventModel model);
}
