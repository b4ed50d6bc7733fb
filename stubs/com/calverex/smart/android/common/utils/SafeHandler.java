package com.calverex.smart.android.common.utils;

import android.app.Activity;

/** Stand-in for the newer SDK's handler: the older facade's SafeHandler, bound to a screen. */
public class SafeHandler extends com.tuya.smart.android.common.utils.SafeHandler {
    public SafeHandler(Activity activity, Callback callback) {
        super(activity, callback);
    }
}
