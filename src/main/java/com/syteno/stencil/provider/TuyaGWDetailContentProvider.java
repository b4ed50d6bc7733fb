package com.syteno.stencil.provider;

/** Where the device-type cache lives under the app's deletable cache folder. */
public class TuyaGWDetailContentProvider {
    public static final String CACHE_DT_PATH = "device_type";
}
