package com.calverex.smart.api.service;

import com.tuya.smart.api.logger.LogUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * The one service registry: interface (abstract class) name to implementation, each created once,
 * on first lookup. com.tuya.smart.api.service.MicroServiceManager and MicroContext answer from it.
 */
public class MicroServiceManager {
    private static final MicroServiceManager INSTANCE = new MicroServiceManager();

    private final Map<String, Class<? extends com.tuya.smart.api.service.MicroService>> implementations = new HashMap<>();
    private final Map<String, com.tuya.smart.api.service.MicroService> instances = new HashMap<>();

    public static MicroServiceManager getInstance() {
        return INSTANCE;
    }

    public synchronized void registerService(String interfaceName, Class<? extends com.tuya.smart.api.service.MicroService> implementation) {
        implementations.put(interfaceName, implementation);
        instances.remove(interfaceName);
    }

    public <T extends com.tuya.smart.api.service.MicroService> T findService(String interfaceName) {
        return findService(interfaceName, true);
    }

    /** Without autoCreate only a service that was already created is answered. Null when none is registered. */
    @SuppressWarnings("unchecked")
    public synchronized <T extends com.tuya.smart.api.service.MicroService> T findService(String interfaceName, boolean autoCreate) {
        com.tuya.smart.api.service.MicroService service = instances.get(interfaceName);
        Class<? extends com.tuya.smart.api.service.MicroService> implementation = implementations.get(interfaceName);
        if (service == null && autoCreate && implementation != null) {
            try {
                service = implementation.getDeclaredConstructor().newInstance();
                instances.put(interfaceName, service);
            } catch (ReflectiveOperationException e) {
                LogUtil.e("MicroServiceManager", "cannot create " + implementation.getName() + ": " + e);
            }
        }
        return (T) service;
    }
}
