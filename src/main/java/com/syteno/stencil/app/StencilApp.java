package com.syteno.stencil.app;

import android.content.Context;

/** The application context for the older generation's code; set at the app's start. */
public class StencilApp {
    public static Context context;
}
