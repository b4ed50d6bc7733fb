/*
 * A mutable holder of one device row's fields, with a plain getter and setter per field and no
 * logic. FamilyMistDeviceListFragment.toUiBean fills it from a device and its room.
 */
package com.tuya.smart.homepage.family.bean;

import java.util.List;

/** A device row of the home's device list, as its template shows it. */
public class HomeItemUIBean implements IHomeUIItem {
    private String id;
    private String name;
    private String iconUrl;
    private String roomName;
    /**
     * toUiBean always stores a one-element list: the room's id, or -1L for a device in no room.
     */
    private List<Long> roomBelongList;
    /**
     * toUiBean sets neither shared, errorCode nor statusTip, so rows built there keep false and
     * null for them.
     */
    private boolean shared;
    /**
     * Stays false unless the device reported itself online as Boolean.TRUE.
     */
    private boolean online;
    private String errorCode;
    private String statusTip;

    public String getId() { return id; }
    public void setId(String id) { this.id = id; }
    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public String getIconUrl() { return iconUrl; }
    public void setIconUrl(String iconUrl) { this.iconUrl = iconUrl; }
    public String getRoomName() { return roomName; }
    public void setRoomName(String roomName) { this.roomName = roomName; }
    /** The ids of the rooms the device is in; [-1] for none. */
    public List<Long> getRoomBelongList() { return roomBelongList; }
    public void setRoomBelongList(List<Long> roomBelongList) { this.roomBelongList = roomBelongList; }
    public boolean isShared() { return shared; }
    public void setShared(boolean shared) { this.shared = shared; }
    public boolean isOnline() { return online; }
    public void setOnline(boolean online) { this.online = online; }
    public String getErrorCode() { return errorCode; }
    public void setErrorCode(String errorCode) { this.errorCode = errorCode; }
    public String getStatusTip() { return statusTip; }
    public void setStatusTip(String statusTip) { this.statusTip = statusTip; }
}
