package com.calverex.smart.sdk;

/** Stand-in for the newer SDK facade's entry: the same application and event bus as TuyaSdk. */
public class ThingSdk extends com.tuya.smart.sdk.TuyaSdk {
}
