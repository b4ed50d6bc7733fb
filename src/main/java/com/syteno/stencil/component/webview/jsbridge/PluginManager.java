package com.syteno.stencil.component.webview.jsbridge;

import com.syteno.stencil.component.webview.webview.TuyaWebView;

/** Registers a plugin class under the name that pages call, for one web view. */
public class PluginManager {
    public static void registerPluginwithParam(String name, Class<? extends ApiPlugin> pluginClass, TuyaWebView webView, Object... params) {
        Object[] paramObj = new Object[params.length + 1];
        paramObj[0] = webView;
        System.arraycopy(params, 0, paramObj, 1, params.length);
        webView.addPlugin(name, pluginClass, paramObj);
    }
}
