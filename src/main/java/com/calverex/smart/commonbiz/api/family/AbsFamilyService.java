package com.calverex.smart.commonbiz.api.family;

import com.calverex.smart.api.service.MicroService;

/** The family module's service: the home the user is in. */
public abstract class AbsFamilyService extends MicroService {
    public abstract long getCurrentHomeId();
}
