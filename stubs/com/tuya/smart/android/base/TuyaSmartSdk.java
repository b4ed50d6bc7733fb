package com.tuya.smart.android.base;

import android.app.Application;

import de.greenrobot.event.EventBus;

/**
 * Stand-in for the device/cloud SDK's base: holds the application it was started with and the one
 * event bus of both SDK facades, which calls subscribers' public onEvent(Model) methods.
 */
public class TuyaSmartSdk {
    private static Application application;

    public static void init(Application app) {
        application = app;
        com.tuya.smart.android.personal.PersonalCloud.install();
    }

    public static Application getApplication() {
        return application;
    }

    public static EventBus getEventBus() {
        return EventBus.getDefault();
    }
}
