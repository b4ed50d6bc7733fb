package com.tuya.smart.api.service;

/** A service found by the name of the interface (abstract class) it implements. */
public abstract class MicroService {
    public void onDestroy() {
    }
}
