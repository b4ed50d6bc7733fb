package com.tuya.smart.tuyaconfig.base.fragment.zigbee;

import com.syteno.stencil.event.EventSender;
import com.tuya.smart.tuyaconfig.base.fragment.BindDeviceFailureFragment;

/** The sub-device pairing failed: retry goes back to its pairing page (2001). */
public class BindDeviceGWChildFailureFragment extends BindDeviceFailureFragment {
    private static final String TAG = "BindDeviceGWChildFailureFragment";

    @Override
    protected void tryConfigDev() {
        EventSender.sendDevConfigChangePage(2001);
    }

    @Override
    protected String getPageName() {
        return TAG;
    }
}
