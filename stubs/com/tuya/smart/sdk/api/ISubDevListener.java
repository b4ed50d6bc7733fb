package com.tuya.smart.sdk.api;

import java.util.List;

/** Stand-in for the device/cloud SDK's listener on a gateway's sub-devices. */
public interface ISubDevListener {
    void onSubDevDpUpdate(String cid, String dpStr);

    void onSubDevRemoved(String subDevId);

    void onSubDevAdded(String subDevId);

    void onSubDevInfoUpdate(String subDevId);

    void onSubDevStatusChanged(List<String> devIdList, List<String> statusList);
}
