/*
 * View contract for a device search and configuration screen. A presenter pushes found devices,
 * tips, titles, progress and animations for the search and AP-link states, then closes it with a
 * result.
 */
package com.tuya.camera.pps.view;

import android.content.Intent;
import android.text.Spanned;

import com.syteno.stencil.bean.config.DeviceSearchBean;

import java.util.List;

public interface IDevListConfigView {
    void updateList(List<DeviceSearchBean> deviceBeen);

    void showWaitLinkProgressBar(String ssid);

    void setConfigTip(Spanned text, boolean isLinkMode);

    void setConfigTitle(String str);

    void showTipDialog(String failedCount);

    void setSearchIcon(int searchIcon);

    void showApLinkSuccessAni(String ssid);

    void showToast(String text);

    void showSearchAni();

    void exit(int resultCode, Intent data);
}
