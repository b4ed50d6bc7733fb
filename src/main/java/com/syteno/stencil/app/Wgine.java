package com.syteno.stencil.app;

/** The app's cloud identity: the app key that the debug key switch shows and replaces. */
public class Wgine {
    public static String appId = "";

    /** The cloud region that the app's calls go to. */
    public static String region = "";

    public static void switchServer(String region) {
        Wgine.region = region;
    }
}
