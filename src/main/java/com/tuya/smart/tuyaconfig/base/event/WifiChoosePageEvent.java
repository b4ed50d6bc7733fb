/*
 * Listener for Wi-Fi page events, which gets each event's WifiChoosePageEventModel through
 * onEvent.
 */
package com.tuya.smart.tuyaconfig.base.event;

import com.tuya.smart.tuyaconfig.base.event.model.WifiChoosePageEventModel;

public interface WifiChoosePageEvent {
    void onEvent(WifiChoosePageEventModel model);
}
