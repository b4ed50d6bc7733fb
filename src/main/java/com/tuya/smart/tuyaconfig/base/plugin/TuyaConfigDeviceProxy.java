/*
 * Bridges actions called from a web page's JS bridge into native device-configuration navigation.
 * initialize keeps the host Activity, and execute matches the action string against four known
 * names. For each match it leaves the current screen and broadcasts which configuration mode the
 * Wi-Fi selection page should use, then returns true. Any other action returns false and is left
 * unhandled by this plugin.
 */
package com.tuya.smart.tuyaconfig.base.plugin;

import android.app.Activity;
import android.content.Context;

import com.tuya.smart.tuyaconfig.base.constant.TuyaConfigTypeEnum;
import com.tuya.smart.tuyaconfig.base.event.model.TuyaConfigEventSender;
import com.syteno.stencil.component.webview.jsbridge.ApiPlugin;
import com.syteno.stencil.component.webview.jsbridge.CallBackContext;
import com.syteno.stencil.component.webview.webview.TuyaWebView;

public class TuyaConfigDeviceProxy extends ApiPlugin {
    private Activity mActivity;

    @Override
    public void initialize(Context context, TuyaWebView webView, Object[] paramObj) {
        mContext = context;
        // The Activity is read from index 1 of paramObj, so callers must pass at least two
        // elements with an Activity second; otherwise the index or the cast throws.
        mActivity = (Activity)paramObj[1];
    }

    @Override
    public boolean execute(String action, String params, CallBackContext callbackContext) {
        // The comparison runs on the constant, so a null action falls through to false instead of
        // throwing.
        if ("pushActivatorAPModeView".equals(action)) {
            gotoAPNextFragment();
            return true;
        } else if ("pushActivatorEZModeView".equals(action)) {
            gotoEZNextFragment();
            return true;
        } else if ("pushBLEActivatorView".equals(action)) {
            gotoBleFragment();
            return true;
        } else if ("pushActivatorQCModeView".equals(action)) {
            gotoQRCodeNextFragment();
            return true;
        }
        return false;
    }

    private void gotoBleFragment() {
        // Each goto helper first goes back through onBackPressed and then sends the mode event;
        // this BLE path sends the EZ mode, the same value as the EZ action.
        mActivity.onBackPressed();
        TuyaConfigEventSender.sendWifiChoosePage(TuyaConfigTypeEnum.EZ);
    }


    private void gotoAPNextFragment() {
        mActivity.onBackPressed();
        TuyaConfigEventSender.sendWifiChoosePage(TuyaConfigTypeEnum.AP);
    }

    private void gotoEZNextFragment() {
        mActivity.onBackPressed();
        TuyaConfigEventSender.sendWifiChoosePage(TuyaConfigTypeEnum.EZ);
    }

    private void gotoQRCodeNextFragment() {
        mActivity.onBackPressed();
        TuyaConfigEventSender.sendWifiChoosePage(TuyaConfigTypeEnum.QC);
    }
}
