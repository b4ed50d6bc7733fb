/*
 * Decides whether the phone is joined to a device's access-point Wi-Fi by matching the current
 * SSID against a lazily built prefix list and a few fixed patterns. It also converts device beans
 * into lighter facade beans. Both SSID helpers share the static prefix cache. The first isAPMode
 * call fills it, so isStartWithDefaultSSID matches nothing before that call.
 */
package com.tuya.camera.pps.utils;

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
     * Built only while still null, so the theme attribute is read once per process and later
     * changes to it are not picked up.
     */
    private static List<String> mSSIDList;



    public static boolean isAPMode(Context context) {
        if (mSSIDList == null) {
            mSSIDList = new ArrayList<>();
            TypedArray ta = context.obtainStyledAttributes(new int[]{R.attr.ap_default_ssid});
            String defaultSsid = ta.getString(0);
            ta.recycle();
            // A missing or empty attribute falls back to a single default prefix. Otherwise the
            // value is split on '|', so "CamA|CamB" gives two prefixes.
            if(TextUtils.isEmpty(defaultSsid)) {
                defaultSsid = "SmartLife";
                mSSIDList.add(defaultSsid);
            } else {
                String[] temSssid = defaultSsid.split("\\|");
                List<String> subList = Arrays.asList(temSssid);
                mSSIDList.addAll(subList);
            }
            // This fixed prefix is appended in both branches.
            mSSIDList.add("ESP");
        }

        // Reads the SSID through the app-wide context, not the context passed in, which is used
        // only for the theme attribute.
        String curSsid = WiFiUtil.getCurrentSSID(StencilApp.context);
        boolean ret = false;
        if (!TextUtils.isEmpty(curSsid)) {
            // The SSID is lowercased here and each pattern is lowercased too, so every match
            // ignores case. A null or empty SSID skips matching and returns false.
            curSsid = curSsid.toLowerCase();
            ret = isStartWithDefaultSSID(curSsid)
                || curSsid.startsWith("SyteNo".toLowerCase())
                || curSsid.startsWith("SmartLife".toLowerCase())
                || curSsid.contains("-TLinkAP-".toLowerCase())
                || curSsid.contains("GEENI".toLowerCase())
            ;
        }
        return ret;
    }

    /**
     * Returns true on the first cached prefix that starts curSsid. It returns false when the cache
     * is empty or has not been built yet.
     */
    private static boolean isStartWithDefaultSSID(String curSsid) {
        boolean ret = false;
        if (mSSIDList != null) {
            for (String defSsid : mSSIDList) {
                if (curSsid.startsWith(defSsid.toLowerCase())) {
                    ret = true;
                    break;
                }
            }
        }
        return ret;
    }

    /**
     * Copies only the id, icon URL and name. The result keeps the input's order and size, and an
     * empty input gives an empty list.
     */
    public static List<DevConfigFacadeBean> changeToFacade(List<DeviceBean> deviceBeen){
        List<DevConfigFacadeBean> devConfigFacadeBeen = new ArrayList<DevConfigFacadeBean>(deviceBeen.size());
        for(DeviceBean deviceBean : deviceBeen){
            DevConfigFacadeBean devConfigFacadeBean = new DevConfigFacadeBean();
            devConfigFacadeBean.setDevId(deviceBean.getDevId());
            devConfigFacadeBean.setIconUrl(deviceBean.getIconUrl());
            devConfigFacadeBean.setName(deviceBean.getName());
            devConfigFacadeBeen.add(devConfigFacadeBean);
        }
        return devConfigFacadeBeen;
    }
}
