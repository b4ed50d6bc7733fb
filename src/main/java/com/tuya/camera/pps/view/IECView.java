/*
 * View contract for entering Wi-Fi credentials. It reads and sets the SSID and password and
 * toggles the no-Wi-Fi and 5 GHz notices.
 */
package com.tuya.camera.pps.view;

import com.tuya.smart.android.mvp.view.IView;

public interface IECView extends IView {
    String getWifiSsId();

    void showNoWifi();

    void setWifiSSID(String ret);

    String getWifiPass();

    void setWifiPass(String pass);

    void show5gTip();

    void hide5gTip();
}
