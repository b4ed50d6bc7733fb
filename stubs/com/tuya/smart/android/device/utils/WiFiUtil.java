package com.tuya.smart.android.device.utils;

import android.content.Context;

import com.tuya.smart.android.device.LocalNetwork;

/**
 * Stand-in for the device SDK's Wi-Fi helper: the phone's Wi-Fi is the one of the stand-in's
 * LocalNetwork (the networks in range and the one the phone is on).
 */
public class WiFiUtil {
    public static String getCurrentSSID(Context context) {
        String ssid = LocalNetwork.getPhoneNetwork();
        return ssid == null ? "" : ssid;
    }

    public static boolean isWifiConnected(Context context, String ssid) {
        return ssid != null && ssid.equals(LocalNetwork.getPhoneNetwork());
    }

    /** Joins a network the phone has joined before, when it is in range. */
    public static void enableNetwork(Context context, String ssid) {
        LocalNetwork.rejoin(ssid);
    }

    /** Forgets a network; the phone leaves it if it is on it. */
    public static void removeNetwork(Context context, String ssid) {
        LocalNetwork.forget(ssid);
    }
}
