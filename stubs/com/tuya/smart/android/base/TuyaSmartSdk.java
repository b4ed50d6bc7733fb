package com.tuya.smart.android.base;

import android.app.Application;

/** Stand-in for the device/cloud SDK's base: holds the application it was started with. */
public class TuyaSmartSdk {
    private static Application application;

    public static void init(Application app) {
        application = app;
    }

    public static Application getApplication() {
        return application;
    }
}
