package com.calverex.smart.dynamic.resource;

import android.content.Context;

/** Resources that a theme download may replace; this app ships none, so a context stays as it is. */
public class DynamicResource {
    public static Context wrapContext(Context context) {
        return context;
    }
}
