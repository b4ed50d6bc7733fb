package com.calverex.smart.android.network;

/** Stand-in for the newer SDK facade's API call: the same call as the older facade's. */
public class ThingApiParams extends com.tuya.smart.android.base.ApiParams {
    public ThingApiParams(String apiName, String apiVersion) {
        super(apiName, apiVersion);
    }

    public ThingApiParams(String apiName, String apiVersion, String countryCode) {
        super(apiName, apiVersion, countryCode);
    }
}
