/*
 * Abstract lookup point for microservice implementations by interface name; getInstance returns
 * whatever MicroServiceManagerFactory supplies, and callers query that object for services.
 */
package com.tuya.smart.api.service;

import unnamed.MicroServiceManagerFactory;

public abstract class MicroServiceManager {

    public static MicroServiceManager getInstance() {
        return MicroServiceManagerFactory.getInstance();
    }

    public abstract void setEnableRedirect(boolean enableRedirect);

    public abstract <T extends MicroService> T findServiceByInterface(String interfaceName);

    public abstract <T extends MicroService> T findServiceByInterface(String interfaceName, boolean autoCreate);
}
