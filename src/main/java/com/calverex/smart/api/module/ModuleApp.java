package com.calverex.smart.api.module;

import android.content.Context;
import android.os.Bundle;

/** A module: opens the routes registered for it and hears the app's events. */
public abstract class ModuleApp {
    public abstract void route(Context context, String target, Bundle bundle, int requestCode);

    public void invokeEvent(String event, Bundle bundle) {
    }
}
