/*
 * Shared string constants for access-point SSIDs, including a default common name, a key marker
 * and an AP-mode prefix for camera pairing. The private constructor blocks instances.
 */
package com.tuya.smart.tuyaconfig.base.config;

public class CommonConfig {
    public static final String DEFAULT_COMMON_AP_SSID = "SmartLife";

    public static final String DEFAULT_KEY_AP_SSID = "-TLinkAP-";

    // old ap ssid
    public static final String DEFAULT_OLD_AP_SSID = "ExampleSmart";

    /**
     * 摄像头配网，AP模式前缀
     */
    public static final String DEFAULT_ZHUOYUE_CAMERA_KEY_AP_SSID = "EXAMPLECAM";
    public static final String DEFAULT_UNDEFIN_AP_SSID = "undefined";
    private CommonConfig() {
    }
}
