/*
 * Holds one public string constant shared across the package.
 */
package com.tuya.smart.tuyaconfig.base.utils;

public class Constants {
    public static final String WRAPPER_DEVICE_TYPE_CONFIG_JSON = "wrapper_device_type_config_json";
}
