package com.tuya.smart.android.hardware.bean;

/** Stand-in for the device/cloud SDK's gateway found on the LAN. */
public class HgwBean {
    private String gwId;
    private String ip;
    private int mode;
    private boolean token;
    private boolean encrypt;
    private int ablilty;
    private String productKey;
    private int active;
    private String version;

    public String getGwId() {
        return gwId;
    }

    public void setGwId(String gwId) {
        this.gwId = gwId;
    }

    public String getIp() {
        return ip;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public int getMode() {
        return mode;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public boolean isToken() {
        return token;
    }

    public void setToken(boolean token) {
        this.token = token;
    }

    public boolean isEncrypt() {
        return encrypt;
    }

    public void setEncrypt(boolean encrypt) {
        this.encrypt = encrypt;
    }

    public int getAblilty() {
        return ablilty;
    }

    public void setAblilty(int ablilty) {
        this.ablilty = ablilty;
    }

    public String getProductKey() {
        return productKey;
    }

    public void setProductKey(String productKey) {
        this.productKey = productKey;
    }

    public int getActive() {
        return active;
    }

    public void setActive(int active) {
        this.active = active;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }
}
