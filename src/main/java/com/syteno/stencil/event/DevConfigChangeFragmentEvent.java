/*
 * Implemented by the pairing host to receive the models that EventSender.sendDevConfigChangePage
 * posts, whose bundle may be null.
 */
package com.syteno.stencil.event;

import com.syteno.stencil.event.type.DevConfigSwitchFragmentEventModel;

/** A bus subscriber of DevConfigSwitchFragmentEventModel. */
public interface DevConfigChangeFragmentEvent {
    void onEventMainThread(DevConfigSwitchFragmentEventModel model);
}
