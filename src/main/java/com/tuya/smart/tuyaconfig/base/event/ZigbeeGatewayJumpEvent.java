package com.tuya.smart.tuyaconfig.base.event;

import com.tuya.smart.tuyaconfig.base.event.model.ZigbeeGatewayEventModel;

/**
 * Event interface for the ZigbeeGatewayJump event.
 *
 * @see ZigbeeGatewayEventModel
 */
public interface ZigbeeGatewayJumpEvent {

    /**
     * Receives the gateway devId posted by TuyaConfigEventSender.jumpToZigbeeGateway.
     */
    void onEvent(ZigbeeGatewayEventModel model);

}
