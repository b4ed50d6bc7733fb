package com.tuya.smart.sdk.bean;

import java.util.HashMap;
import java.util.Map;

/** Stand-in for the device/cloud SDK's device bean: a device of the in-memory cloud. */
public class DeviceBean {
    public String devId;
    private String name;
    private String iconUrl;
    private Boolean isOnline = Boolean.TRUE;
    private String productId;
    private String localKey;
    private Map<String, Object> dps = new HashMap<>();
    private String category;
    private String ui;
    private String uiType;
    private String uiPhase;
    private boolean isShare;
    /** A gateway's sub-device: its gateway's id. */
    private String parentId;
    private ProductBean productBean = new ProductBean();

    /** The product part of a device: its capability bits. */
    public static class ProductBean {
        private int capability;

        public int getCapability() { return capability; }
        public void setCapability(int capability) { this.capability = capability; }
    }

    public String getDevId() { return devId; }
    public void setDevId(String devId) { this.devId = devId; }
    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public String getIconUrl() { return iconUrl; }
    public void setIconUrl(String iconUrl) { this.iconUrl = iconUrl; }
    public Boolean getIsOnline() { return isOnline; }
    public void setIsOnline(Boolean isOnline) { this.isOnline = isOnline; }
    public String getProductId() { return productId; }
    public void setProductId(String productId) { this.productId = productId; }
    public String getLocalKey() { return localKey; }
    public void setLocalKey(String localKey) { this.localKey = localKey; }
    /** Its data points: dp id to value. */
    public Map<String, Object> getDps() { return dps; }
    public String getCategory() { return category; }
    public void setCategory(String category) { this.category = category; }
    public String getUi() { return ui; }
    public String getUiType() { return uiType; }
    public String getUiPhase() { return uiPhase; }
    public boolean getIsShare() { return isShare; }
    public void setIsShare(boolean isShare) { this.isShare = isShare; }
    public ProductBean getProductBean() { return productBean; }
    public String getParentId() { return parentId; }
    public void setParentId(String parentId) { this.parentId = parentId; }
}
