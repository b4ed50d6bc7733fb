package com.syteno.stencil.component.webview.jsbridge;

import android.content.Context;

import com.syteno.stencil.component.webview.webview.TuyaWebView;

/** A native module that a web page calls by name: initialize with the registration's parameters, then execute actions. */
public abstract class ApiPlugin {
    protected Context mContext;

    /** paramObj holds the web view followed by the parameters given at registration. */
    public void initialize(Context context, TuyaWebView webView, Object[] paramObj) {
        mContext = context;
    }

    /** True when the action was handled. */
    public abstract boolean execute(String action, String params, CallBackContext callbackContext);
}
