/*
 * Wi-Fi choice screen: reads the SSID and password, and shows a network with a 5 GHz flag.
 */
package com.tuya.smart.tuyaconfig.base.view;

public interface IWifiChooseView {
    String getSSID();

    String getPwd();

    void openIme();

    void closeIme();

    void showSSID(String ssid, boolean is5G);

    void setWifiPass(String password);

    void showNoWifi();

    void useOtherWifi();
}
