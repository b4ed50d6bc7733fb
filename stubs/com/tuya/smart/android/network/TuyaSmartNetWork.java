package com.tuya.smart.android.network;

/** Stand-in for the device/cloud SDK's network settings: the app id sent with web pages. */
public class TuyaSmartNetWork {
    public static String mAppId = "";

    /** The cloud's regions. */
    public enum RegionConfig {
        AY, AZ
    }
}
