package com.tuya.smart.router;

import android.app.Activity;

import unnamed.ActionParams;
import unnamed.ActionResponse;
import unnamed.ActivityRegistry;
import unnamed.EventParams;

/**
 * A module of the older generation, registered under its key: it adds its routes to the route
 * table and answers the actions and events sent to it.
 */
public abstract class Provider {

    public abstract String getKey();

    /** Called once at registration; subclasses add their routes here. */
    protected void loadActivityRouter() {
    }

    public final void registerRoutes() {
        loadActivityRouter();
    }

    protected void addActivityRouter(String route, Class<? extends Activity> activityClass) {
        ActivityRegistry.getInstance().put(route, activityClass);
    }

    public void invokeAction(ActionParams actionParams) {
    }

    public ActionResponse invokeActionWithResult(ActionParams actionParams) {
        return null;
    }

    public void invokeActionWithResult(ActionParams actionParams, ActionBusiness.ActionResponseListener responseListener) {
        responseListener.onResponse(invokeActionWithResult(actionParams));
    }

    public Object getInstance(ActionParams actionParams) {
        return null;
    }

    public void invokeEvent(EventParams eventParams) {
    }
}
