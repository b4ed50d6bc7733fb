package com.calverex.smart.bind;

import android.app.Activity;

import com.calverex.smart.home.sdk.callback.IThingResultCallback;

/**
 * Stand-in for the SDK's voice-assistant account binding (a sign-in service of another company):
 * there is no partner to bind with here, so every binding is refused; the caller falls back to the
 * partner's web page.
 */
public class ThingSocialLoginBindManager {
    public static class Companion {
        private static final ThingSocialLoginBindManager INSTANCE = new ThingSocialLoginBindManager();

        public static ThingSocialLoginBindManager getInstance() {
            return INSTANCE;
        }
    }

    public void startBind(Activity activity, String homeId, IThingResultCallback<Boolean> callback) {
        callback.onError("BIND_UNAVAILABLE", "no voice-assistant partner in this build");
    }
}
