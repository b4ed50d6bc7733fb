package com.calverex.smart.android.base;

import com.calverex.smart.android.network.ThingApiParams;

/** Stand-in for the newer SDK facade's API call. */
public class ApiParams extends ThingApiParams {
    public ApiParams(String apiName, String apiVersion) {
        super(apiName, apiVersion);
    }

    public ApiParams(String apiName, String apiVersion, String countryCode) {
        super(apiName, apiVersion, countryCode);
    }
}
