package com.tuya.android.mist.flex;

import android.content.Context;

import com.tuya.android.mist.api.Env;

/** Stand-in for the template renderer's context of one item: the screen's context and the environment. */
public class MistContext {
    public final Context context;
    public final Env env;

    public MistContext(Context context, Env env) {
        this.context = context;
        this.env = env;
    }
}
