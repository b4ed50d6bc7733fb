/*
 * Holds the Application that SmartApplication.onCreate passes to init; getApplication and
 * getContext return null until init runs.
 */
package com.syteno.stencil.app;

import android.app.Application;
import android.content.Context;

/** The application, for the older generation's code. */
public class GlobalConfig {
    public static boolean DEBUG = false;

    private static Application application;

    public static void init(Application app) {
        application = app;
    }

    public static Application getApplication() {
        return application;
    }

    public static Context getContext() {
        return application;
    }
}
