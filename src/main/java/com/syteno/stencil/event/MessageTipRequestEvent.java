package com.syteno.stencil.event;

import com.syteno.stencil.event.type.MessageTipRequestEventModel;

/** A bus subscriber of MessageTipRequestEventModel. */
public interface MessageTipRequestEvent {
    void onEventMainThread(MessageTipRequestEventModel model);
}
