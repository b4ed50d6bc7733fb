package com.tuya.smart.android.network;

import android.os.Handler;
import android.os.Looper;

import com.alibaba.fastjson.parser.ParserConfig;
import com.alibaba.fastjson.util.TypeUtils;
import com.tuya.smart.android.base.ApiParams;
import com.tuya.smart.android.network.http.BusinessResponse;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the device/cloud SDK's API transport: a call goes to the in-memory cloud
 * (CloudApis) and its answer comes back on the main thread, unless onDestroy came first.
 */
public class Business {
    public interface ResultListener<T> {
        void onFailure(BusinessResponse businessResponse, T t, String apiName);

        void onSuccess(BusinessResponse businessResponse, T t, String apiName);
    }

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private volatile boolean destroyed;

    public <T> void asyncRequest(final ApiParams params, final Class<T> type, final ResultListener<T> listener) {
        final BusinessResponse response = CloudApis.call(params);
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (destroyed || listener == null) {
                    return;
                }
                if (response.getSuccess()) {
                    Object result = response.getResultObject();
                    // The cloud answers JSON-like values; the SDK hands them on as the asked type (a String: the JSON text).
                    T value = result == null || type.isInstance(result) ? type.cast(result)
                            : type == String.class ? type.cast(response.getResult())
                            : TypeUtils.cast(result, type, ParserConfig.getGlobalInstance());
                    listener.onSuccess(response, value, params.getApiName());
                } else {
                    listener.onFailure(response, null, params.getApiName());
                }
            }
        });
    }

    /** A list answer: the elements of the type asked for (JSON objects are read into it). */
    public <T> void asyncArrayList(final ApiParams params, final Class<T> type, final ResultListener<ArrayList<T>> listener) {
        final BusinessResponse response = CloudApis.call(params);
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (destroyed || listener == null) {
                    return;
                }
                if (response.getSuccess() && response.getResultObject() instanceof List) {
                    ArrayList<T> list = new ArrayList<>();
                    for (Object item : (List<?>) response.getResultObject()) {
                        list.add(TypeUtils.cast(item, type, ParserConfig.getGlobalInstance()));
                    }
                    listener.onSuccess(response, list, params.getApiName());
                } else {
                    listener.onFailure(response, null, params.getApiName());
                }
            }
        });
    }

    public void onDestroy() {
        destroyed = true;
        mainHandler.removeCallbacksAndMessages(null);
    }
}
