/*
 * Declares a binding flow with start, cancel and failure calls, plus setAP and setEC, which each
 * take a token, SSID and password.
 */
package com.tuya.camera.pps.model;

public interface IDeviceBindModel {
    void start();
    void setAP(String token,String ssid,String pwd);
    void cancel();
    void failureConfig();
    void setEC(String token,String ssid,String pwd);
}
