package com.syteno.stencil.event;

import com.syteno.stencil.event.type.AddDeviceEventModel;

/** A bus subscriber of AddDeviceEventModel. */
public interface AddDeviceEvent {
    void onEvent(AddDeviceEventModel model);
}
