package com.tuya.smart.android.user.api;

import com.calverex.smart.android.user.bean.User;

/** Stand-in for the device/cloud SDK's answer to a sign-in: the signed-in user, or the cloud's error. */
public interface ILoginCallback {
    void onSuccess(User user);

    void onError(String code, String error);
}
