/*
 * Base callbacks of the type screens: a list of wrapped types, a toast message, and closing.
 */
package com.tuya.smart.tuyaconfig.base.view;

import com.tuya.smart.tuyaconfig.base.bean.DeviceTypeBeanWrapper;

import java.util.List;

public interface IDeviceTypeView {
    void updateTypeList(List<DeviceTypeBeanWrapper> list);

    void showToast(String msg);

    void finishActivity();
}
