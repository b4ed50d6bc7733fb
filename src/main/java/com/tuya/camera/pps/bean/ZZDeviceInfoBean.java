package com.tuya.camera.pps.bean;

/** What a camera tells about itself (device parameter 0): its firmware version. */
public class ZZDeviceInfoBean {
    private String softwareversion;

    public String getSoftwareversion() {
        return softwareversion;
    }

    public void setSoftwareversion(String softwareversion) {
        this.softwareversion = softwareversion;
    }
}
