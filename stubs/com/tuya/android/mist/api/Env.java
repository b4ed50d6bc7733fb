package com.tuya.android.mist.api;

/**
 * Stand-in for the template renderer's environment (the renderer is not served; see MistItem): the
 * package whose resources hold the templates.
 */
public class Env {
    public String packageName;

    public Env() {
    }

    public Env(String packageName) {
        this.packageName = packageName;
    }
}
