/*
 * Failure page for QC pairing. When it attaches while the phone is still in AP mode, it removes
 * the network the phone is currently joined to. Pressing retry posts page code 15.
 */
package com.tuya.smart.tuyaconfig.base.fragment;

import android.content.Context;
import android.view.View;

import com.tuya.smart.android.device.utils.WiFiUtil;
import com.tuya.smart.tuyaconfig.base.utils.BindDeviceUtils;
import com.syteno.stencil.event.EventSender;

/**
 * QC添加失败
 */

public class BindDeviceQCFailureFragment extends BindDeviceFailureFragment implements View.OnClickListener {

    private static final String TAG = "BindDeviceQCFailureFragment";

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The SSID is read at attach time, so the network removed is the one joined when the page
        // opened.
        String ssid = WiFiUtil.getCurrentSSID(context);
        boolean apMode = BindDeviceUtils.isAPMode(context);
        if (apMode) {
            WiFiUtil.removeNetwork(context, ssid);
        }
    }

    @Override
    protected void tryConfigDev() {
        EventSender.sendDevConfigChangePage(15);
    }
}
