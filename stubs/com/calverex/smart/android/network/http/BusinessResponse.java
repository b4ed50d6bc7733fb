package com.calverex.smart.android.network.http;

/** Stand-in for the newer SDK facade's API answer: the same answer as the older facade's. */
public class BusinessResponse extends com.tuya.smart.android.network.http.BusinessResponse {
    public BusinessResponse(boolean success, Object result, String errorCode, String errorMsg) {
        super(success, result, errorCode, errorMsg);
    }
}
