/*
 * Filters the do-not-disturb device tree down to homes that hold at least one device, so adapters
 * can read each kept home's device list directly.
 */
package com.calverex.smart.message.base.utils;

import com.calverex.smart.sdk.bean.message.NodisturbDevicesBean;

import java.util.ArrayList;
import java.util.List;

public class DeviceUtils {
    /** The homes that hold devices; null stays null. */
    public static List<NodisturbDevicesBean> convertDevices(List<NodisturbDevicesBean> homes) {
        if (homes == null) {
            return null;
        }
        List<NodisturbDevicesBean> list = new ArrayList<>();
        for (NodisturbDevicesBean home : homes) {
            // A home with a null or empty list is dropped, e.g. [A with 2 devices, B with 0] gives
            // [A].
            if (home.getDevices() != null && !home.getDevices().isEmpty()) {
                list.add(home);
            }
        }
        return list;
    }
}
