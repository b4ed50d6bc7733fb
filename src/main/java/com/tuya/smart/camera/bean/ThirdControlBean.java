package com.tuya.smart.camera.bean;

/** A third-party control of the camera panel: its small icon and the page it opens. */
public class ThirdControlBean {
    private String iconMini;
    private String url;

    public String getIconMini() {
        return iconMini;
    }

    public void setIconMini(String iconMini) {
        this.iconMini = iconMini;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
