package com.calverex.smart.login.plug.api;

import com.calverex.smart.api.service.MicroService;

/** The service a sign-in plug-in registers. */
public abstract class AbsLoginPlugService extends MicroService implements IPlugLoginApi {
}
