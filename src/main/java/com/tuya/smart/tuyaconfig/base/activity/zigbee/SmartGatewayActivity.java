package com.tuya.smart.tuyaconfig.base.activity.zigbee;

/** A gateway's page (extra devid): its sub-devices with their rooms, through the template host. */
public class SmartGatewayActivity extends SmartGatewayTemplateActivity {
}
