package com.klaviyo.analytics;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.klaviyo.analytics.model.Event;

/**
 * Stand-in for the Klaviyo analytics SDK (an analytics service; the registry does not serve it).
 * It keeps the profile it is given and writes what it would send to the log under "Klaviyo".
 */
public final class Klaviyo {
    public static final Klaviyo INSTANCE = new Klaviyo();
    private static final String TAG = "Klaviyo";

    private String apiKey;
    private String email;
    private String phoneNumber;

    private final Application.ActivityLifecycleCallbacks lifecycleCallbacks = new Application.ActivityLifecycleCallbacks() {
        @Override public void onActivityCreated(Activity activity, Bundle savedInstanceState) { }
        @Override public void onActivityStarted(Activity activity) { }
        @Override public void onActivityResumed(Activity activity) { }
        @Override public void onActivityPaused(Activity activity) { }
        @Override public void onActivityStopped(Activity activity) { }
        @Override public void onActivitySaveInstanceState(Activity activity, Bundle outState) { }
        @Override public void onActivityDestroyed(Activity activity) { }
    };

    private Klaviyo() {
    }

    public Klaviyo initialize(String apiKey, Context context) {
        this.apiKey = apiKey;
        Log.i(TAG, "initialize " + apiKey);
        return this;
    }

    public Application.ActivityLifecycleCallbacks getLifecycleCallbacks() {
        return lifecycleCallbacks;
    }

    public Klaviyo createEvent(Event event) {
        requireInit();
        Log.i(TAG, "event " + event + " profile " + email + "/" + phoneNumber);
        return this;
    }

    /** Handles a push notification's open intent. */
    public Klaviyo f(Intent intent) {
        requireInit();
        Log.i(TAG, "push opened " + intent.getExtras());
        return this;
    }

    /** Sets the profile's email. */
    public Klaviyo j(String email) {
        requireInit();
        this.email = email;
        Log.i(TAG, "email " + email);
        return this;
    }

    /** Sets the profile's phone number. */
    public Klaviyo l(String phoneNumber) {
        requireInit();
        this.phoneNumber = phoneNumber;
        Log.i(TAG, "phone " + phoneNumber);
        return this;
    }

    private void requireInit() {
        if (apiKey == null) {
            throw new IllegalStateException("Klaviyo is not initialized");
        }
    }
}
