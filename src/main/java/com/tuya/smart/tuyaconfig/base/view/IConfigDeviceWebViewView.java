/*
 * View side of the pairing web view page, which hands out its TuyaWebView.
 */
package com.tuya.smart.tuyaconfig.base.view;

import com.syteno.stencil.component.webview.webview.TuyaWebView;

public interface IConfigDeviceWebViewView {
    TuyaWebView getWebView();
}
