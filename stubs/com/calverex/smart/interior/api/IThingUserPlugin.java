package com.calverex.smart.interior.api;

import com.calverex.sdk.user.model.IUser;

/** Stand-in for the newer SDK's user plugin interface. */
public interface IThingUserPlugin {
    IUser getUserInstance();
}
