package com.tuya.smart.tuyaconfig.base.model;

/** The gateway scan page, as its presenter sees it. */
public interface IScanZigbeeGateway {
    void showToast(String msg);

    /** Whether the page is still in front. */
    boolean getRunningState();

    void finishActivity();
}
