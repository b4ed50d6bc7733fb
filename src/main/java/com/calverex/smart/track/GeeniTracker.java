/*
 * Sends analytics events to both Klaviyo and Firebase Analytics and reports the current user's
 * email or phone to both. Every entry point except initialization returns early until initKlaviyo
 * has run with a non-null Application, so initialize must be called first. It sets the shared
 * initialized flag that sendEventWithParams and identifyUser check. Back and cancel navigation
 * events share one timestamp, so rapid repeats of either are throttled together.
 */
package com.calverex.smart.track;

import android.app.Application;
import android.os.Bundle;
import android.text.TextUtils;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.klaviyo.analytics.Klaviyo;
import com.klaviyo.analytics.model.Event;
import com.calverex.sdk.core.PluginManager;
import com.calverex.sdk.user.model.IUser;
import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.android.user.bean.User;
import com.calverex.smart.api.MicroContext;
import com.calverex.smart.interior.api.IThingUserPlugin;

import java.io.Serializable;
import java.util.Map;

public class GeeniTracker {

    /**
     * Time in ms of the last accepted back or cancel event. Starting at 0 lets the first such
     * event through, since now minus 0 is far above 1500.
     */
    private static long lastNavigationTime = 0;
    /**
     * Volatile, so once one thread sets the flag, callers on other threads see it.
     */
    private static volatile boolean initialized = false;

    public static void sendEvent(String event) {
        sendEventWithParams(event, null);
    }

    public static void sendEventWithParams(String event, Map<String, ? extends Serializable> data) {
        if (!initialized) {
            return;
        }

        // Drop back/cancel navigation events fired within 1.5 s of the previous one
        if (TextUtils.equals(event, "navigation__back") || TextUtils.equals(event, "navigation__cancel")) {
            final long now = System.currentTimeMillis();

            // Example: with the last accepted event at 10000, a back at 11200 gives 1200 and is
            // dropped without moving the timestamp, while one at 11600 gives 1600 and is sent.
            if (now - lastNavigationTime <= 1500) {
                return;
            } else {
                lastNavigationTime = now;
            }
        }

        Bundle bundle = new Bundle();
        Event newEvent = new Event(event);
        // Both sinks get the same keys and values; null or empty data sends only the event name.
        if (data != null && !data.isEmpty()) {
            for (Map.Entry<String, ? extends Serializable> entry : data.entrySet()) {
                newEvent.e(entry.getKey(), entry.getValue());
                bundle.putSerializable(entry.getKey(), entry.getValue());
            }
        }
        Klaviyo.INSTANCE.createEvent(newEvent);
        FirebaseAnalytics.getInstance(MicroContext.getApplication()).logEvent(event, bundle);
    }

    public static void initialize() {
        initKlaviyo(MicroContext.getApplication());
    }

    public static void initKlaviyo(Application context) {
        // On null nothing is registered and the flag stays false, so tracking stays a no-op and a
        // later initialize call can retry.
        if (context != null) {
            Klaviyo.INSTANCE.initialize("YOUR_KLAVIYO_PUBLIC_API_KEY", context);
            context.registerActivityLifecycleCallbacks(Klaviyo.INSTANCE.getLifecycleCallbacks());
            initialized = true;
        } else {
            L.e("Geeni", "-------Klaviyo init fail------");
        }
    }

    public static boolean isInitialized() {
        return initialized;
    }

    public static void identifyUser() {
        if (!initialized) {
            return;
        }

        // Any step may yield null; then userId stays empty and Firebase still receives that empty
        // ID.
        final IThingUserPlugin plugin = PluginManager.service(IThingUserPlugin.class);
        final IUser iUser = plugin != null ? plugin.getUserInstance() : null;
        final User user = iUser != null ? iUser.getUser() : null;
        String userId = "";
        if (user != null) {
            final String email = user.getEmail();
            // Email wins; only a null or empty email falls back to the mobile number, which is
            // passed on even if it is empty.
            if (!TextUtils.isEmpty(email)) {
                Klaviyo.INSTANCE.j(email);
                userId = email;
            } else {
                String phone = user.getMobile();
                Klaviyo.INSTANCE.l(phone);
                userId = phone;
            }
        }
        FirebaseAnalytics.getInstance(MicroContext.getApplication()).setUserId(userId);
    }

}
