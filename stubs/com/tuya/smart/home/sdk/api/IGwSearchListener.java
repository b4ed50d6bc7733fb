package com.tuya.smart.home.sdk.api;

import com.tuya.smart.android.hardware.bean.HgwBean;

/** Stand-in for the device/cloud SDK's LAN gateway search listener. */
public interface IGwSearchListener {
    void onDevFind(HgwBean gwBean);
}
