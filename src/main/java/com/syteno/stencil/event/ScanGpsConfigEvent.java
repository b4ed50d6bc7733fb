package com.syteno.stencil.event;

import com.syteno.stencil.event.type.ScanGpsConfigEventModel;

/** A bus subscriber of ScanGpsConfigEventModel. */
public interface ScanGpsConfigEvent {
    void onEvent(ScanGpsConfigEventModel model);
}
