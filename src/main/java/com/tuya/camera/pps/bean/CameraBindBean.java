/*
 * Plain mutable holder for five strings tied to binding a camera, each exposed through a getter
 * and setter with no checks or defaults, so any field never set stays null; the fields are
 * package-private, so classes in this package can also read and write them directly.
 */
package com.tuya.camera.pps.bean;

public class CameraBindBean {

    String uid;
    String secKey;
    String schemaId;
    String devEtag;
    String localKey;

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getSecKey() {
        return secKey;
    }

    public void setSecKey(String secKey) {
        this.secKey = secKey;
    }

    public String getSchemaId() {
        return schemaId;
    }

    public void setSchemaId(String schemaId) {
        this.schemaId = schemaId;
    }

    public String getDevEtag() {
        return devEtag;
    }

    public void setDevEtag(String devEtag) {
        this.devEtag = devEtag;
    }

    public String getLocalKey() {
        return localKey;
    }

    public void setLocalKey(String localKey) {
        this.localKey = localKey;
    }
}
