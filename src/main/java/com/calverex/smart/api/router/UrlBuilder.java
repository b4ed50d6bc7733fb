package com.calverex.smart.api.router;

import android.content.Context;
import android.os.Bundle;

/** A route to open: the target, its extras and the request code (0: no result wanted). */
public class UrlBuilder {
    public final Context context;
    public final String target;
    public final Bundle params = new Bundle();
    public int requestCode;

    public UrlBuilder(Context context, String target) {
        this.context = context;
        this.target = target;
    }

    public UrlBuilder putString(String key, String value) {
        params.putString(key, value);
        return this;
    }
}
