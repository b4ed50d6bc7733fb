/*
 * Listener for device type events; a sender passes each event's DeviceTypeEventModel to onEvent.
 */
package com.tuya.smart.tuyaconfig.base.event;

public interface DeviceTypeEvent {
    void onEvent(DeviceTypeEventModel model);
}
