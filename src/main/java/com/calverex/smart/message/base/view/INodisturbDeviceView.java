/*
 * The chooser screen's callback for the device tree; null signals a failed fetch.
 */
package com.calverex.smart.message.base.view;

import com.calverex.smart.sdk.bean.message.NodisturbDevicesBean;

import java.util.List;

public interface INodisturbDeviceView {
    void showDeviceList(List<NodisturbDevicesBean> devices);
}
