package com.tuya.smart.login.base.bean;

/** A one-time code of the cloud that a partner app (the Google Home link) takes as its authorization code. */
public class GeeniTokenBean {
    private String token;

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
