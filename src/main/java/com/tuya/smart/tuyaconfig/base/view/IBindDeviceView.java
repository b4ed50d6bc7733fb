/*
 * Progress steps a pairing presenter reports to its page, from the start of searching to success,
 * plus toasts.
 */
package com.tuya.smart.tuyaconfig.base.view;

public interface IBindDeviceView {
    void showProgressAnimation();

    void showDeviceFindTip(String devId);

    void showBindDeviceSuccessTip();

    void showSuccessView();

    void showToast(String msg);
}
