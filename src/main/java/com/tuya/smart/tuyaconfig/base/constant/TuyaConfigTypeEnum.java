package com.tuya.smart.tuyaconfig.base.constant;

/** The pairing modes; EZ, AP and QC carry the link-mode codes of the type list, GW and GW_CHILD the gateway flows. */
public enum TuyaConfigTypeEnum {

    EZ(1),
    AP(2),
    QC(4),
    CW(10),
    GW(8),
    GW_CHILD(16);

    /**
     * Numeric code for each mode; the values are not contiguous, and CW is 10.
     */
    int type;

    TuyaConfigTypeEnum(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
