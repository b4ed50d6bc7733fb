/*
 * Holds string keys for router lookups. ACTIVITY_GPRS_TIP and ACTIVITY_DEVICE_CONFIG_QRCODE are
 * registered in TuyaConfigProvider, and ACTIVITY_BLE doubles as an action name in
 * ConfigActionBusiness.
 */
package com.tuya.smart.tuyaconfig.base;

public class TuyaConfigRouter {
    public static final String ACTIVITY_GPRS_TIP = "gprs_tip";

    public static final String ACTIVITY_DEV_SHARED_MEMBER_ADD = "dev_shared_member_add";
    public static final String ACTIVITY_CAMERA_PANEL = "camera_panel";
    public static final String ACTIVITY_PANEL_MORE = "panel_more";
    public static final String ACTIVITY_BLE = "bleConfig";
    public static final String ACTIVITY_SCAN = "scan";
    public static final String ACTIVITY_FRIEND = "friend";
    public static final String ACTIVITY_DEVICE_CONFIG_QRCODE = "panel_device_config_qrcode";

    /**
     * Same string as the "smart_gateway" action handled by TuyaConfigProvider.
     */
    public static final String ACTIVITY_SMART_GATEWAY = "smart_gateway";


}
