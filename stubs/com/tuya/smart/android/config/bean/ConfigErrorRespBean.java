package com.tuya.smart.android.config.bean;

/** Stand-in for the device/cloud SDK's report of a device that failed to pair (error 1007 lists them as JSON). */
public class ConfigErrorRespBean {
    private String id;
    private String name;
    private String errorMsg;
    private String iconUrl;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public void setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }
}
