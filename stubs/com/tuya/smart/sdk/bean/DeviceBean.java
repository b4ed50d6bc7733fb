package com.tuya.smart.sdk.bean;

/** Stand-in for the device/cloud SDK's device bean: a device of the in-memory cloud. */
public class DeviceBean {
    private String devId;
    private String name;
    private String iconUrl;
    private Boolean isOnline = Boolean.TRUE;

    public String getDevId() { return devId; }
    public void setDevId(String devId) { this.devId = devId; }
    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public String getIconUrl() { return iconUrl; }
    public void setIconUrl(String iconUrl) { this.iconUrl = iconUrl; }
    public Boolean getIsOnline() { return isOnline; }
    public void setIsOnline(Boolean isOnline) { this.isOnline = isOnline; }
}
