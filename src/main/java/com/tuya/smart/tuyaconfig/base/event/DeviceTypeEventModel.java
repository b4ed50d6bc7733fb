/*
 * Event payload that pairs a device-type wrapper with a string naming the event's source. Both
 * values are fixed by the constructor and only read afterwards.
 */
package com.tuya.smart.tuyaconfig.base.event;

import com.tuya.smart.tuyaconfig.base.bean.DeviceTypeBeanWrapper;

public class DeviceTypeEventModel {

    private DeviceTypeBeanWrapper wrapper;
    private String source;

    public DeviceTypeEventModel(DeviceTypeBeanWrapper wrapper,String mSourceFrom) {
        this.wrapper = wrapper;
        this.source = mSourceFrom;
    }

    public DeviceTypeBeanWrapper getWrapper() {
        return wrapper;
    }

    public String getSource() {
        return source;
    }
}
