package com.tuya.smart.tuyaconfig.base.fragment.zigbee;

import com.syteno.stencil.event.EventSender;
import com.tuya.smart.tuyaconfig.base.fragment.BindDeviceFailureFragment;

/** The gateway pairing failed: retry goes back to its pairing page (30003). */
public class BindDeviceGWFailureFragment extends BindDeviceFailureFragment {
    private static final String TAG = "BindDeviceGWFailureFragment";

    @Override
    protected void tryConfigDev() {
        EventSender.sendDevConfigChangePage(30003);
    }

    @Override
    protected String getPageName() {
        return TAG;
    }
}
