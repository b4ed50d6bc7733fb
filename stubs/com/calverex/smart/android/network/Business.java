/*
 * Wraps the older facade's transport and copies each answer into this package's BusinessResponse
 * before passing it on.
 */
package com.calverex.smart.android.network;

import com.calverex.smart.android.network.http.BusinessResponse;

/** Stand-in for the newer SDK facade's API transport: the same transport and cloud as the older facade's. */
public class Business {
    public interface ResultListener<T> {
        void onFailure(BusinessResponse businessResponse, T t, String apiName);

        void onSuccess(BusinessResponse businessResponse, T t, String apiName);
    }

    private final com.tuya.smart.android.network.Business transport = new com.tuya.smart.android.network.Business();

    public <T> void asyncRequest(ThingApiParams params, Class<T> type, final ResultListener<T> listener) {
        transport.asyncRequest(params, type, listener == null ? null : new com.tuya.smart.android.network.Business.ResultListener<T>() {
            @Override
            public void onFailure(com.tuya.smart.android.network.http.BusinessResponse r, T t, String apiName) {
                listener.onFailure(new BusinessResponse(r.getSuccess(), r.getResultObject(), r.getErrorCode(), r.getErrorMsg()), t, apiName);
            }

            @Override
            public void onSuccess(com.tuya.smart.android.network.http.BusinessResponse r, T t, String apiName) {
                listener.onSuccess(new BusinessResponse(r.getSuccess(), r.getResultObject(), r.getErrorCode(), r.getErrorMsg()), t, apiName);
            }
        });
    }

    public void onDestroy() {
        transport.onDestroy();
    }
}
