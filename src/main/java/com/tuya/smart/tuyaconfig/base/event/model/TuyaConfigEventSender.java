/*
 * Static helpers that wrap a value in an event model and post it through the inherited send
 * method. The values are a pairing type for the Wi-Fi choose page, fragment arguments for the QR
 * code page, or a gateway device id for the Zigbee gateway jump.
 */
package com.tuya.smart.tuyaconfig.base.event.model;

import android.os.Bundle;

import com.tuya.smart.tuyaconfig.base.constant.TuyaConfigTypeEnum;
import com.syteno.stencil.event.EventSender;

public class TuyaConfigEventSender extends EventSender {
    public static void sendWifiChoosePage(TuyaConfigTypeEnum type) {
        send(new WifiChoosePageEventModel(type));
    }

    /**
     * qrcode
     *
     * @param bundle the arguments for fragment
     */
    public static void sendQRCodePage(Bundle bundle) {
        send(new QRCodePageEventModel(bundle));
    }

    public static void jumpToZigbeeGateway(String devId) {
        send(new ZigbeeGatewayEventModel(devId));
    }
}
