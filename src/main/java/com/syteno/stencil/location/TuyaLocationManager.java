/*
 * A lazily created process-wide instance. Each location update is handed to a new
 * StencilActionBusiness.
 */
package com.syteno.stencil.location;

import android.content.Context;

import com.syteno.stencil.action.StencilActionBusiness;

/** Keeps the phone's location up to date through the location module. */
public class TuyaLocationManager {
    private static TuyaLocationManager sInstance;

    private TuyaLocationManager() {
    }

    /**
     * The context argument is unused. Synchronization makes sure the first concurrent callers all
     * get one instance.
     */
    public static synchronized TuyaLocationManager getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new TuyaLocationManager();
        }
        return sInstance;
    }

    public void updateLocaltion() {
        new StencilActionBusiness().updateLocaltion();
    }
}
