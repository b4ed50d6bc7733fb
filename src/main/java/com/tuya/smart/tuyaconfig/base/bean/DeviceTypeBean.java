/*
 * Plain holder for one entry of the device type list, filled field by field through its setters;
 * fields absent from the data stay null, or 0 for capability.
 */
package com.tuya.smart.tuyaconfig.base.bean;

import com.syteno.stencil.bean.DeviceTypeConfigBean;

import java.util.List;

/** One device type of the cloud's category scheme (parsed by fastjson). */
public class DeviceTypeBean {
    private String name;
    private String icon;
    private int capability;
    private String category;
    private String pid;
    private String type;
    /**
     * Pairing modes this type supports, as the numeric codes that TuyaConfigTypeEnum gives EZ, AP
     * and QC; null when the data has none.
     */
    private List<Integer> linkModes;
    private DeviceTypeConfigBean display;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public int getCapability() {
        return capability;
    }

    public void setCapability(int capability) {
        this.capability = capability;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public String getPid() {
        return pid;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    /**
     * Getters hand back the held list and object themselves, not copies, so a caller's edits
     * change this bean.
     */
    public List<Integer> getLinkModes() {
        return linkModes;
    }

    public void setLinkModes(List<Integer> linkModes) {
        this.linkModes = linkModes;
    }

    public DeviceTypeConfigBean getDisplay() {
        return display;
    }

    public void setDisplay(DeviceTypeConfigBean display) {
        this.display = display;
    }
}
