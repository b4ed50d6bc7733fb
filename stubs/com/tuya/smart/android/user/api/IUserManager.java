package com.tuya.smart.android.user.api;

import com.calverex.smart.android.user.bean.User;

/**
 * Stand-in for the device/cloud SDK's user session: the one signed-in user of the in-memory
 * cloud, read by both SDK facades.
 */
public class IUserManager implements com.calverex.sdk.user.model.IUser {
    private static final IUserManager INSTANCE = new IUserManager();

    private volatile User user;

    public static IUserManager getInstance() {
        return INSTANCE;
    }

    @Override
    public User getUser() {
        return user;
    }

    public boolean isLogin() {
        return user != null && user.getUid() != null;
    }

    /** Keeps the user the cloud answered a login with as the session's user. */
    public void saveUser(User user) {
        this.user = user;
    }

    public void logout() {
        user = null;
    }
}
