package com.calverex.smart.home.sdk.callback;

/** Stand-in for the newer SDK's result callback. */
public interface IThingResultCallback<T> {
    void onError(String code, String error);

    void onSuccess(T result);
}
