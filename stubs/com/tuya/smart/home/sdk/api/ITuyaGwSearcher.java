package com.tuya.smart.home.sdk.api;

/** Stand-in for the device/cloud SDK's LAN gateway search. */
public interface ITuyaGwSearcher {
    void registerGwSearchListener(IGwSearchListener listener);

    void unRegisterGwSearchListener();
}
