package com.syteno.stencil.event;

import com.syteno.stencil.event.type.DeviceConfigStatusEventModel;

/** A bus subscriber of DeviceConfigStatusEventModel. */
public interface DeviceConfigStatusEvent {
    void onEventMainThread(DeviceConfigStatusEventModel model);
}
