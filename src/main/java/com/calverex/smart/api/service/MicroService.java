package com.calverex.smart.api.service;

/**
 * The newer modules' service base. It is a com.tuya.smart.api.service.MicroService, so both
 * service managers answer with the same instances.
 */
public abstract class MicroService extends com.tuya.smart.api.service.MicroService {
}
