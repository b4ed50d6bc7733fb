package com.tuya.smart.tuyaconfig.base.event.model;

import com.tuya.smart.android.hardware.bean.HgwBean;

import java.util.List;

/**
 * This is the event model for ScanZigbeeGW event, to indicate event model class.
 */
public class ZigbeeGatewayListModel {
    private List<HgwBean> list;

    public ZigbeeGatewayListModel(List<HgwBean> list) {
        // Keeps the caller's list reference, so later changes to that list show through getList.
        this.list = list;
    }

    public List<HgwBean> getList() {
        return list;
    }
}
