package com.tuya.smart.homepage.hometab.bean;

/** A tab of the home screen: its index and the Provider action that makes its fragment. */
public class TabInfoBean {
    private int index;
    private String provider;
    private String action;

    public int getIndex() { return index; }
    public void setIndex(int index) { this.index = index; }
    public String getProvider() { return provider; }
    public void setProvider(String provider) { this.provider = provider; }
    public String getAction() { return action; }
    public void setAction(String action) { this.action = action; }
}
