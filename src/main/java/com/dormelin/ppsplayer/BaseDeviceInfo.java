package com.dormelin.ppsplayer;

/** The camera a player session is for: its P2P uuid, its password and its online bits. */
public class BaseDeviceInfo {
    private String DeviceUUID;
    private String HostKey;
    public int cameraStatus;

    public String getDeviceUUID() {
        return DeviceUUID;
    }

    public void setDeviceUUID(String deviceUUID) {
        DeviceUUID = deviceUUID;
    }

    public String getHostKey() {
        return HostKey;
    }

    public void setHostKey(String hostKey) {
        HostKey = hostKey;
    }

    public int getCameraStatus() {
        return cameraStatus;
    }

    public void setCameraStatus(int cameraStatus) {
        this.cameraStatus = cameraStatus;
    }
}
