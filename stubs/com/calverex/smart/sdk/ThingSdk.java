package com.calverex.smart.sdk;

import android.app.Application;

import com.tuya.smart.android.base.TuyaSmartSdk;

import de.greenrobot.event.EventBus;

/** Stand-in for the newer SDK facade's entry: the same application and event bus as TuyaSdk. */
public class ThingSdk {
    public static Application getApplication() {
        return TuyaSmartSdk.getApplication();
    }

    public static EventBus getEventBus() {
        return TuyaSmartSdk.getEventBus();
    }
}
