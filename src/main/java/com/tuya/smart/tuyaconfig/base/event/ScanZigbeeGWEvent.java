package com.tuya.smart.tuyaconfig.base.event;

import com.tuya.smart.tuyaconfig.base.event.model.ZigbeeGatewayListModel;

/**
 * Event interface for the ScanZigbeeGW event.
 *
 * @see ZigbeeGatewayListModel
 */
public interface ScanZigbeeGWEvent {

    /**
     * Receives the gateways found by a scan, as posted by ZigbeeDiscoverEventSender.
     */
    void onEvent(ZigbeeGatewayListModel model);

}
