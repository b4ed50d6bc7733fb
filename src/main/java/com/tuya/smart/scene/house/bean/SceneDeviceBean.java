package com.tuya.smart.scene.house.bean;

/** A device row of a scene's device list; devId "-1" stands for an empty list. */
public class SceneDeviceBean {
    private String devId;
    private String name;
    private String iconUrl;

    public SceneDeviceBean(String devId, String name, String iconUrl) {
        this.devId = devId;
        this.name = name;
        this.iconUrl = iconUrl;
    }

    public String getDevId() {
        return devId;
    }

    public String getName() {
        return name;
    }

    public String getIconUrl() {
        return iconUrl;
    }
}
