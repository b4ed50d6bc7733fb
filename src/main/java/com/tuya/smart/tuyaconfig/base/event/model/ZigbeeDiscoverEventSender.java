/*
 * Posts a discovered Zigbee gateway list, wrapped in a ZigbeeGatewayListModel, through the
 * inherited send method.
 */
package com.tuya.smart.tuyaconfig.base.event.model;

import com.tuya.smart.android.hardware.bean.HgwBean;
import com.syteno.stencil.event.EventSender;

import java.util.List;

public class ZigbeeDiscoverEventSender extends EventSender{

    public static void onDiscoverZigbeeGW(List<HgwBean> list){
        send(new ZigbeeGatewayListModel(list));
    }
}
