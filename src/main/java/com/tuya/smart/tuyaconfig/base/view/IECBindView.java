/*
 * Callbacks that a pairing flow drives: switching among main, sub, connect, success and failure
 * pages, connect progress with a duration, and tips for a found, configured and bound device.
 */
package com.tuya.smart.tuyaconfig.base.view;

/** The older pairing progress screen. */
public interface IECBindView {
    void hideSubPage();

    void showSubPage();

    void hideMainPage();

    void showConnectPage();

    void setConnectProgress(float progress, int duration);

    void showBindDeviceSuccessFinalTip();

    void showFailurePage();

    void showSuccessPage(int seconds);

    void showNetWorkFailurePage();

    void setAddDeviceName(String name);

    void showBindDeviceSuccessTip();

    void showDeviceFindTip(String devId);

    void showConfigSuccessTip();

    void finishActivity();
}
