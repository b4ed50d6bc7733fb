package com.syteno.stencil.event;

import com.syteno.stencil.event.type.PageCloseEventModel;

/** A bus subscriber of PageCloseEventModel. */
public interface PageCloseEvent {
    void onEvent(PageCloseEventModel model);
}
