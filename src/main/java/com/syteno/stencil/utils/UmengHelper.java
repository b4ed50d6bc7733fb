package com.syteno.stencil.utils;

import android.content.Context;
import android.util.Log;

/** Usage analytics: no analytics service is linked, so events go to the log. */
public class UmengHelper {
    public static void event(Context context, String eventId) {
        Log.i("UmengHelper", eventId);
    }
}
