package com.calverex.smart.login.plug.api;

import android.content.Context;

/** A plug-in's own sign-in. */
public interface IPlugLoginApi {
    void startLogin(Context context);

    boolean isLogin();
}
