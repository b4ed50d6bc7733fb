package com.calverex.smart.track;

import android.content.Intent;

import com.klaviyo.analytics.Klaviyo;

public class GeeniPush {

    /**
     * Initializes only while the flag is unset. A failed init leaves it unset, so later calls try
     * again.
     */
    public static void ensureInitialized() {
        if (!GeeniTracker.isInitialized()) {
            GeeniTracker.initialize();
        }
    }

    /**
     * Hands a push notification intent to Klaviyo, only once tracking is initialized.
     */
    public static void handlePushIntent(Intent intent) {
        if (!GeeniTracker.isInitialized()) {
            return;
        }
        Klaviyo.INSTANCE.f(intent);
    }

}
