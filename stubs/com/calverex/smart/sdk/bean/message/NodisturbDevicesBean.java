/*
 * Holds a home's name and devices, each with just an id and name.
 */
package com.calverex.smart.sdk.bean.message;

import java.util.ArrayList;
import java.util.List;

/** Stand-in for the newer SDK's do-not-disturb bean: a home and the devices in it. */
public class NodisturbDevicesBean {
    private String name;
    private List<DeviceBean> devices = new ArrayList<>();

    public static class DeviceBean {
        private String devId;
        private String name;

        public String getDevId() { return devId; }
        public void setDevId(String devId) { this.devId = devId; }
        public String getName() { return name; }
        public void setName(String name) { this.name = name; }
    }

    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public List<DeviceBean> getDevices() { return devices; }
    public void setDevices(List<DeviceBean> devices) { this.devices = devices; }
}
