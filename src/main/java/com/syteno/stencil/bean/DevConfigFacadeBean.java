/*
 * Holds one device row of a pairing result as plain get/set fields, with no checks or defaults.
 * Every field stays null until it is set.
 */
package com.syteno.stencil.bean;

/** A device of the pairing result list: paired, or failed with its reason (failStatus). */
public class DevConfigFacadeBean {
    private String devId;
    private String name;
    private String iconUrl;
    /**
     * Kept as the raw string that was set; this class neither interprets it nor ties it to whether
     * devId is set.
     */
    private String failStatus;

    public String getDevId() {
        return devId;
    }

    public void setDevId(String devId) {
        this.devId = devId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public String getFailStatus() {
        return failStatus;
    }

    public void setFailStatus(String failStatus) {
        this.failStatus = failStatus;
    }
}
