package com.syteno.stencil.bean.camera;

/** The cloud's answer to a camera firmware check: the new version and where to get it. */
public class CameraFirmwareVersionBean {
    private String url;
    private String newVersion;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getNewVersion() {
        return newVersion;
    }

    public void setNewVersion(String newVersion) {
        this.newVersion = newVersion;
    }
}
