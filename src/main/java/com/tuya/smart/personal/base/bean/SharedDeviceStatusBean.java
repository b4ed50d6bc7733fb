/*
 * Data holder for a share request. DevSharedMemberAddActivity serialises it to JSON and
 * SharedDevsStatusActivity parses it back, so its property names are the JSON field names. devIds
 * and devNames are parallel lists matched by index.
 */
package com.tuya.smart.personal.base.bean;

import java.util.List;

/** A share to make: the devices (ids and names) and the account that receives them. */
public class SharedDeviceStatusBean {
    private int pageId;
    private String receiverName;
    private boolean notFinishBeforeActivity;
    private List<String> devIds;
    /**
     * May be null; the status screen then shows ids in place of names.
     */
    private List<String> devNames;

    public int getPageId() { return pageId; }
    public void setPageId(int pageId) { this.pageId = pageId; }
    public String getReceiverName() { return receiverName; }
    public void setReceiverName(String receiverName) { this.receiverName = receiverName; }
    public boolean isNotFinishBeforeActivity() { return notFinishBeforeActivity; }
    public void setNotFinishBeforeActivity(boolean notFinishBeforeActivity) { this.notFinishBeforeActivity = notFinishBeforeActivity; }
    public List<String> getDevIds() { return devIds; }
    public void setDevIds(List<String> devIds) { this.devIds = devIds; }
    public List<String> getDevNames() { return devNames; }
    public void setDevNames(List<String> devNames) { this.devNames = devNames; }
}
