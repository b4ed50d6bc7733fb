package com.calverex.smart.sdk.bean;

import java.util.LinkedHashMap;
import java.util.Map;

/** Stand-in for the newer device/cloud SDK's device: its name, icon, link and data points by code. */
public class DeviceBean {
    private String devId;
    private String name;
    private String iconUrl;
    private Boolean isOnline = Boolean.TRUE;
    private final Map<String, Object> dps = new LinkedHashMap<>();

    public String getDevId() { return devId; }
    public void setDevId(String devId) { this.devId = devId; }
    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public String getIconUrl() { return iconUrl; }
    public void setIconUrl(String iconUrl) { this.iconUrl = iconUrl; }
    public Boolean getIsOnline() { return isOnline; }
    public void setIsOnline(Boolean isOnline) { this.isOnline = isOnline; }
    /** The device's data points: code to current value. */
    public Map<String, Object> getDps() { return dps; }
}
