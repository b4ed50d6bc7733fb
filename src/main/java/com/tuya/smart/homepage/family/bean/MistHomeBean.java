package com.tuya.smart.homepage.family.bean;

/** A room row of the home's device list: the room's name and how many devices it holds. */
public class MistHomeBean implements IHomeUIItem {
    private final String name;
    private final int deviceCount;

    public MistHomeBean(String name, int deviceCount) {
        this.name = name;
        this.deviceCount = deviceCount;
    }

    public String getName() { return name; }
    public int getDeviceCount() { return deviceCount; }
}
