package com.calverex.smart.googlehomeflipauth.bean;

/** The same token as the older login's GeeniTokenBean. */
public class GeeniTokenBean extends com.tuya.smart.login.base.bean.GeeniTokenBean {
}
