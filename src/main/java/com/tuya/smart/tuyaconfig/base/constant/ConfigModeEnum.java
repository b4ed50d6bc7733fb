package com.tuya.smart.tuyaconfig.base.constant;

public enum ConfigModeEnum {

    EZ(1),
    AP(2),
    QC(4),
    CW(10);

    /**
     * Numeric code for each mode; the values are not contiguous, and CW is 10.
     */
    int type;

    ConfigModeEnum(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
