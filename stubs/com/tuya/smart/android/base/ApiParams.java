package com.tuya.smart.android.base;

import java.util.HashMap;
import java.util.Map;

/** Stand-in for the device/cloud SDK's API call: its name, version, region and posted data. */
public class ApiParams {
    private final String apiName;
    private final String apiVersion;
    private final String countryCode;
    private final Map<String, Object> postData = new HashMap<>();
    private boolean sessionRequire = true;
    private long gid;

    public ApiParams(String apiName, String apiVersion) {
        this(apiName, apiVersion, null);
    }

    public ApiParams(String apiName, String apiVersion, String countryCode) {
        this.apiName = apiName;
        this.apiVersion = apiVersion;
        this.countryCode = countryCode;
    }

    public String getApiName() {
        return apiName;
    }

    public String getApiVersion() {
        return apiVersion;
    }

    public String getCountryCode() {
        return countryCode;
    }

    public void putPostData(String key, Object value) {
        postData.put(key, value);
    }

    public Map<String, Object> getPostData() {
        return postData;
    }

    /** False for the calls made before sign-in. */
    public void setSessionRequire(boolean sessionRequire) {
        this.sessionRequire = sessionRequire;
    }

    public boolean isSessionRequire() {
        return sessionRequire;
    }

    /** The in-memory cloud answers from its state every time: there is nothing to cache. */
    public void setShouldCache(boolean shouldCache) {
    }

    /** The home the call is about. */
    public void setGid(long gid) {
        this.gid = gid;
    }

    public long getGid() {
        return gid;
    }

    /** The same: nothing is cached. */
    public void setThrowCache(boolean throwCache) {
    }
}
