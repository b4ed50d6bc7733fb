/*
 * Keeps the Application that init stores and returns it both as the application and as a context;
 * service lookups go to the single MicroServiceManager. Both getters return null until init has
 * run.
 */
package com.calverex.smart.api;

import android.app.Application;
import android.content.Context;

import com.calverex.smart.api.service.MicroService;
import com.calverex.smart.api.service.MicroServiceManager;

/** The application and the service registry, for the newer modules. */
public class MicroContext {
    private static Application application;

    public static void init(Application app) {
        application = app;
    }

    public static Application getApplication() {
        return application;
    }

    public static Context getAppContext() {
        return application;
    }

    public static MicroServiceManager getServiceManager() {
        return MicroServiceManager.getInstance();
    }

    /**
     * Creates the service on its first lookup, and returns null when no implementation is
     * registered under that name; the cast to T is unchecked.
     */
    public static <T extends MicroService> T findService(String interfaceName) {
        return MicroServiceManager.getInstance().findService(interfaceName);
    }
}
