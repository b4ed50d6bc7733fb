/*
 * Keeps the start and end times of a device bind in static fields and checks whether the phone is
 * on an AP-mode Wi-Fi network. It also converts device beans to facade beans. isAPMode builds a
 * cached list of SSID prefixes once from a theme attribute. It then matches the lowercased current
 * SSID against those prefixes and a fixed set of prefixes and substrings.
 */
package com.tuya.smart.tuyaconfig.base.utils;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;

import com.tuya.smart.android.device.utils.WiFiUtil;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.syteno.stencil.R;
import com.syteno.stencil.app.StencilApp;
import com.syteno.stencil.bean.DevConfigFacadeBean;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class BindDeviceUtils {

    /**
     * Static, so these values are shared by all callers until they are set again.
     */
    private static long bindDevEndTime;
    private static long bindDevStartTime;
    /**
     * Built on the first isAPMode call and kept, so later calls with another context do not
     * rebuild it.
     */
    private static List<String> mSSIDList;

    public static long getBindDevStartTime() {
        return bindDevStartTime;
    }

    public static void setBindDevStartTime(long bindDevStartTime) {
        BindDeviceUtils.bindDevStartTime = bindDevStartTime;
    }

    public static long getBindDevEndTime() {
        return bindDevEndTime;
    }

    public static void setBindDevEndTime(long bindDevEndTime) {
        BindDeviceUtils.bindDevEndTime = bindDevEndTime;
    }


    public static boolean isAPMode(Context context) {
        boolean isApMode = false;
        if (mSSIDList == null) {
            mSSIDList = new ArrayList<>();
            // Reads the theme attribute from the context passed on that first call.
            TypedArray typedArray = context.obtainStyledAttributes(new int[]{R.attr.ap_default_ssid});
            String apSsid = typedArray.getString(0);
            typedArray.recycle();
            if (TextUtils.isEmpty(apSsid)) {
                apSsid = "SmartLife";
                mSSIDList.add(apSsid);
            } else {
                // The attribute can list several prefixes separated by '|': "A|B" gives the
                // entries "A" and "B".
                String[] ssids = apSsid.split("\\|");
                mSSIDList.addAll(Arrays.asList(ssids));
            }

            // Appended whether or not the attribute was set.
            mSSIDList.add("ESP");
        }
        // Uses the app-wide context, not the one passed in.
        String ssid = WiFiUtil.getCurrentSSID(StencilApp.context);
        if (!TextUtils.isEmpty(ssid)) {
            // Both sides are lowercased, so the match ignores case.
            ssid = ssid.toLowerCase();
            // A prefix from the cached list or one of the fixed prefixes or substrings is enough
            // to count as AP mode.
            if (isStartWithDefaultSSID(ssid)
                    || ssid.startsWith("SyteNo".toLowerCase())
                    || ssid.contains("SmartLife".toLowerCase())
                    || ssid.contains("-TLinkAP-".toLowerCase())
                    || ssid.contains("undefined".toLowerCase())
                    || ssid.contains("GEENI".toLowerCase())) {
                isApMode = true;
            }
        }

        return isApMode;
    }

    private static boolean isStartWithDefaultSSID(String str) {
        boolean isDes = false;
        // If the list has not been built yet, no SSID matches here.
        if (mSSIDList != null) {
            for (String id : mSSIDList) {
                if (str.startsWith(id.toLowerCase())) {
                    isDes = true;
                    break;
                }
            }
        }
        return isDes;
    }

    public static List<DevConfigFacadeBean> changeToFacade(List<DeviceBean> childNodes) {
        // Copies only the id, icon URL and name, in the same order as the input.
        List<DevConfigFacadeBean> beans = new ArrayList<>(childNodes.size());
        for (DeviceBean node : childNodes) {
            DevConfigFacadeBean bean = new DevConfigFacadeBean();
            bean.setDevId(node.getDevId());
            bean.setIconUrl(node.getIconUrl());
            bean.setName(node.getName());
            beans.add(bean);
        }
        return beans;
    }
}
