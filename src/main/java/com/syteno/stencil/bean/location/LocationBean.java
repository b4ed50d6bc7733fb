package com.syteno.stencil.bean.location;

/** Where the phone is, as the location provider answers getLocationBean. */
public class LocationBean {
}
