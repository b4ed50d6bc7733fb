/*
 * A serializable data holder for one family's id, name, address and coordinates, with a plain
 * getter and setter per field and no checks.
 */
package com.tuya.smart.family.bean;

import java.io.Serializable;

/** A family (home) as the family screens hand it on: its id, name and location. */
public class FamilyBean implements Serializable {
    private long homeId;
    private String familyName;
    private String address;
    /**
     * Both coordinates default to 0.0 when never set, which can't be told apart from a real 0,0
     * location.
     */
    private double lat;
    private double lon;

    public long getHomeId() {
        return homeId;
    }

    public void setHomeId(long homeId) {
        this.homeId = homeId;
    }

    public String getFamilyName() {
        return familyName;
    }

    public void setFamilyName(String familyName) {
        this.familyName = familyName;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public double getLat() {
        return lat;
    }

    public void setLat(double lat) {
        this.lat = lat;
    }

    public double getLon() {
        return lon;
    }

    public void setLon(double lon) {
        this.lon = lon;
    }
}
