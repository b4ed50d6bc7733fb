/*
 * Holds a group's id, name, icon and devices, added through getDeviceBeans.
 */
package com.calverex.smart.sdk.bean;

import java.util.ArrayList;
import java.util.List;

/** Stand-in for the newer device/cloud SDK's device group: its name, icon and devices. */
public class GroupBean {
    private long id;
    private String name;
    private String iconUrl;
    private List<DeviceBean> deviceBeans = new ArrayList<>();

    public long getId() { return id; }
    public void setId(long id) { this.id = id; }
    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public String getIconUrl() { return iconUrl; }
    public void setIconUrl(String iconUrl) { this.iconUrl = iconUrl; }
    public List<DeviceBean> getDeviceBeans() { return deviceBeans; }
}
