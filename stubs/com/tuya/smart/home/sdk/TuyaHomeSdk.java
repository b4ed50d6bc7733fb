package com.tuya.smart.home.sdk;

import com.tuya.smart.android.user.api.IUserManager;

/** Stand-in for the device/cloud SDK's home facade over the in-memory cloud. */
public class TuyaHomeSdk {
    public static IUserManager getUserInstance() {
        return IUserManager.getInstance();
    }

    public static TuyaHomeDataManager getDataInstance() {
        return TuyaHomeDataManager.getInstance();
    }
}
