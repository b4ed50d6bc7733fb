package com.calverex.smart.home.sdk;

import com.tuya.smart.android.user.api.IUserManager;

/** Stand-in for the newer device/cloud SDK facade: the same in-memory cloud as TuyaHomeSdk. */
public class ThingHomeSdk {
    public static IUserManager getUserInstance() {
        return IUserManager.getInstance();
    }
}
