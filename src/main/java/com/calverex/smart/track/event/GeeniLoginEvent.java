/*
 * A module hook that ignores routing and re-identifies the tracked user on the global user event.
 */
package com.calverex.smart.track.event;

import android.content.Context;
import android.os.Bundle;

import com.calverex.smart.api.module.ModuleApp;
import com.calverex.smart.track.GeeniTracker;

public class GeeniLoginEvent extends ModuleApp {

    private boolean loginTracked = false;

    @Override
    public void route(Context context, String uri, Bundle extras, int requestCode) {
    }

    @Override
    public void invokeEvent(String method, Bundle args) {
        // The base class handles every method before tracking reacts to this one.
        super.invokeEvent(method, args);
        if ("global_user_event".equals(method)) {
            GeeniTracker.identifyUser();
        }
    }
}
