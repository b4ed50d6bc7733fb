package com.tuya.smart.homepage.family.operate;

/** The device (or group) a shortcut dialog operates on. */
public class DpOperateBean {
    private String devId;
    private long groupId = -1;

    public String getDevId() { return devId; }
    public void setDevId(String devId) { this.devId = devId; }
    public long getGroupId() { return groupId; }
    public void setGroupId(long groupId) { this.groupId = groupId; }
}
