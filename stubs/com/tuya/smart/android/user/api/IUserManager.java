package com.tuya.smart.android.user.api;

import com.calverex.smart.android.user.bean.User;
import com.tuya.smart.android.base.ApiParams;
import com.tuya.smart.android.network.Business;
import com.tuya.smart.android.network.CloudApis;
import com.tuya.smart.android.network.http.BusinessResponse;
import com.tuya.smart.sdk.api.IResultCallback;

/**
 * Stand-in for the device/cloud SDK's user session: the one signed-in user of the in-memory
 * cloud, read by both SDK facades.
 */
public class IUserManager implements com.calverex.sdk.user.model.IUser {
    private static final IUserManager INSTANCE = new IUserManager();

    /** The cloud's API that moves an account's data to the current version. */
    public static final String API_DATA_UPGRADE = "tuya.m.user.data.upgrade";

    private volatile User user;
    /** The cloud holds the account's data in an older version: the app must upgrade it first. */
    private volatile boolean dataUpgradePending;

    static {
        registerApis();
    }

    /** The cloud side of this session's APIs. */
    public static void registerApis() {
        CloudApis.register(API_DATA_UPGRADE, new CloudApis.Api() {
            @Override
            public Object call(ApiParams params) {
                INSTANCE.dataUpgradePending = false;
                return Boolean.TRUE;
            }
        });
    }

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

    public void setDataUpgradePending(boolean pending) {
        dataUpgradePending = pending;
    }

    public boolean checkVersionUpgrade() {
        return isLogin() && dataUpgradePending;
    }

    public void upgradeVersion(final IResultCallback callback) {
        new Business().asyncRequest(new ApiParams(API_DATA_UPGRADE, "1.0"), Boolean.class, new Business.ResultListener<Boolean>() {
            @Override
            public void onFailure(BusinessResponse response, Boolean result, String apiName) {
                callback.onError(response.getErrorCode(), response.getErrorMsg());
            }

            @Override
            public void onSuccess(BusinessResponse response, Boolean result, String apiName) {
                callback.onSuccess();
            }
        });
    }
}
