package com.tuya.smart.android.network;

import com.tuya.smart.android.base.ApiParams;
import com.tuya.smart.android.network.http.BusinessResponse;
import com.tuya.smart.android.user.api.IUserManager;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in for the cloud that the device/cloud SDK talks to: the APIs it answers, by name, each
 * from the in-memory state of the SDK stand-in. Both facades' Business send their calls here.
 */
public final class CloudApis {
    public interface Api {
        Object call(ApiParams params) throws Failure;
    }

    /** A refused call: the cloud's error code and message. */
    public static class Failure extends Exception {
        final String code;

        public Failure(String code, String message) {
            super(message);
            this.code = code;
        }
    }

    private static final Map<String, Api> APIS = new ConcurrentHashMap<>();

    static {
        StorageCloud.register();
        CameraCloud.install();
        com.tuya.smart.home.sdk.HomeCloud.registerApis();
        AppCloud.register();
        // The user module registers the APIs that need the cloud's accounts.
        IUserManager.getInstance();
    }

    private CloudApis() {
    }

    public static void register(String apiName, Api api) {
        APIS.put(apiName, api);
    }

    public static BusinessResponse call(ApiParams params) {
        Api api = APIS.get(params.getApiName());
        if (api == null) {
            return new BusinessResponse(false, null, "API_NOT_FOUND", "no such API: " + params.getApiName());
        }
        if (params.isSessionRequire() && !IUserManager.getInstance().isLogin()) {
            return new BusinessResponse(false, null, "USER_SESSION_LOSS", "not signed in");
        }
        try {
            return new BusinessResponse(true, api.call(params), null, null);
        } catch (Failure failure) {
            return new BusinessResponse(false, null, failure.code, failure.getMessage());
        }
    }
}
