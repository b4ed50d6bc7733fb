/*
 * Event payload carrying the pairing mode for the Wi-Fi choose page. It is built by
 * TuyaConfigEventSender, and the setter can replace the mode afterwards.
 */
package com.tuya.smart.tuyaconfig.base.event.model;

import com.tuya.smart.tuyaconfig.base.constant.TuyaConfigTypeEnum;

public class WifiChoosePageEventModel {

    private TuyaConfigTypeEnum type;

    public WifiChoosePageEventModel(TuyaConfigTypeEnum type) {
        this.type = type;
    }

    public TuyaConfigTypeEnum getType() {
        return type;
    }

    public void setType(TuyaConfigTypeEnum type) {
        this.type = type;
    }
}
