/*
 * Routes calls between modules. Each action's params name a Provider key, which is looked up in
 * the launcher's registry. The action is then handed to that provider in one of three ways:
 * without waiting for an answer, with a typed result, or to get an object back. Events skip the
 * lookup and go to the launcher's dispatcher. When no provider is found, the miss is logged,
 * sendAction does nothing and the other two calls return null.
 */
package com.tuya.smart.router;

import com.tuya.smart.api.logger.LogUtil;
import com.tuya.smart.api.start.LauncherApplicationAgent;

import unnamed.ActionParams;
import unnamed.ActionResponse;
import unnamed.EventParams;

/** Sends actions to the Provider registered under their key, and events to every module. */
public class ActionBusiness {
    private static final String TAG = "ActionBusiness";

    public interface ActionResponseListener {
        void onResponse(ActionResponse response);
    }

    public interface ActionResultListener<T> {
        void onFailure(ActionResponse bizResponse, T apiResult, String apiMsg);

        void onSuccess(ActionResponse bizResponse, T data, String apiName);
    }

    /**
     * Shared lookup for the three action calls. It returns null when the key is not registered,
     * and each caller checks for that.
     */
    private Provider provider(ActionParams params) {
        Provider provider = LauncherApplicationAgent.getInstance().getProvider(params.getProvider());
        if (provider == null) {
            LogUtil.e(TAG, "no provider " + params.getProvider() + " for " + params.getAction());
        }
        return provider;
    }

    public void sendAction(ActionParams params) {
        Provider provider = provider(params);
        if (provider != null) {
            provider.invokeAction(params);
        }
    }

    /** The Provider's answer when it is of the type asked for, else null. */
    public <T> T syncRequest(ActionParams params, Class<T> type) {
        Provider provider = provider(params);
        ActionResponse response = provider == null ? null : provider.invokeActionWithResult(params);
        Object data = response == null ? null : response.getData();
        // A result of another type, or no result, gives null. For example, asking for String when
        // the provider returned an Integer yields null rather than a ClassCastException.
        return type.isInstance(data) ? type.cast(data) : null;
    }

    public Object syncGetInstance(ActionParams params) {
        Provider provider = provider(params);
        // The provider decides from the action which object to return. SceneProvider, for example,
        // returns a new HouseSceneFragment for "newHouseSceneFragment".
        return provider == null ? null : provider.getInstance(params);
    }

    public void sendEvent(EventParams event) {
        // No provider key is needed; the launcher's dispatcher chooses who receives the event.
        LauncherApplicationAgent.getInstance().dispatchEvent(event);
    }
}
