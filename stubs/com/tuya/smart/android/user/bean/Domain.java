package com.tuya.smart.android.user.bean;

/** Stand-in for the device/cloud SDK's account domain: the region the account lives in. */
public class Domain {
    private String regionCode;

    public String getRegionCode() { return regionCode; }
    public void setRegionCode(String regionCode) { this.regionCode = regionCode; }
}
