/*
 * Plain holder of the cloud's answer about one found device, with getters, setters and no logic.
 * The boolean flags stay false and the strings null until they are set.
 */
package com.syteno.stencil.bean.config;

/** The cloud's answer on a found device: whether it is bound, to whom, and how it shows. */
public class DeviceExistBean {
    private boolean bound;
    private String binder;
    private String devName;
    private String icon;
    /**
     * Stored apart from bound; nothing here keeps the two consistent, so belongCurrentUser can be
     * true while bound is false.
     */
    private boolean belongCurrentUser;

    public boolean isBound() {
        return bound;
    }

    public void setBound(boolean bound) {
        this.bound = bound;
    }

    public String getBinder() {
        return binder;
    }

    public void setBinder(String binder) {
        this.binder = binder;
    }

    public String getDevName() {
        return devName;
    }

    public void setDevName(String devName) {
        this.devName = devName;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public boolean isBelongCurrentUser() {
        return belongCurrentUser;
    }

    public void setBelongCurrentUser(boolean belongCurrentUser) {
        this.belongCurrentUser = belongCurrentUser;
    }
}
