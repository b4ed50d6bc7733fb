package com.calverex.sdk.user.model;

import com.calverex.smart.android.user.bean.User;

/** Stand-in for the newer SDK's user session interface. */
public interface IUser {
    User getUser();
}
