package com.tuya.smart.api.logger;

import android.util.Log;

/** The framework's log: through the logger the app set, else the platform log. */
public class LogUtil {
    private static volatile ILogger logger;

    public static void setLogger(ILogger iLogger) {
        logger = iLogger;
    }

    public static void d(String tag, String msg) {
        ILogger l = logger;
        if (l != null) {
            l.d(tag, msg);
        } else {
            Log.d(tag, String.valueOf(msg));
        }
    }

    public static void e(String tag, String msg) {
        ILogger l = logger;
        if (l != null) {
            l.e(tag, msg);
        } else {
            Log.e(tag, String.valueOf(msg));
        }
    }
}
