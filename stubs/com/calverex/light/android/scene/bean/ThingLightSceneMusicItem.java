package com.calverex.light.android.scene.bean;

/** Stand-in for the light SDK's music of the music library: its name and cover. */
public class ThingLightSceneMusicItem {
    private String name;
    private String musicLibraryIconUrl;

    public ThingLightSceneMusicItem(String name, String musicLibraryIconUrl) {
        this.name = name;
        this.musicLibraryIconUrl = musicLibraryIconUrl;
    }

    public String getName() { return name; }
    public String getMusicLibraryIconUrl() { return musicLibraryIconUrl; }
}
