package com.calverex.smart.light.scene.plug.data;

/** A scene of the light library: its name and cover. */
public class LightSceneLibData {
    private final String name;
    private final String coverUrl;

    public LightSceneLibData(String name, String coverUrl) {
        this.name = name;
        this.coverUrl = coverUrl;
    }

    public String getName() {
        return name;
    }

    public String getCoverUrl() {
        return coverUrl;
    }
}
