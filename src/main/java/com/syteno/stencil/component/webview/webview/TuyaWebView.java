package com.syteno.stencil.component.webview.webview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.syteno.stencil.component.webview.jsbridge.ApiPlugin;
import com.syteno.stencil.component.webview.jsbridge.CallBackContext;

import java.util.HashMap;
import java.util.Map;

/**
 * A web view whose pages call native plugins: window.TuyaJSBridge.invoke(plugin, action, params,
 * callbackId) reaches the plugin registered under that name.
 */
public class TuyaWebView extends WebView {
    private final Map<String, ApiPlugin> plugins = new HashMap<>();

    public TuyaWebView(Context context) {
        this(context, null);
    }

    @SuppressLint({"SetJavaScriptEnabled", "AddJavascriptInterface"})
    public TuyaWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        getSettings().setJavaScriptEnabled(true);
        addJavascriptInterface(this, "TuyaJSBridge");
    }

    public void addPlugin(String name, Class<? extends ApiPlugin> pluginClass, Object[] paramObj) {
        try {
            ApiPlugin plugin = pluginClass.newInstance();
            plugin.initialize(getContext(), this, paramObj);
            plugins.put(name, plugin);
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException(pluginClass + " cannot be made", e);
        }
    }

    /** Called by the page (on the bridge's thread): the plugin runs on the main thread; false when there is none of that name. */
    @JavascriptInterface
    public boolean invoke(String plugin, final String action, final String params, final String callbackId) {
        final ApiPlugin apiPlugin = plugins.get(plugin);
        if (apiPlugin == null) {
            return false;
        }
        post(new Runnable() {
            @Override
            public void run() {
                apiPlugin.execute(action, params, new CallBackContext(callbackId));
            }
        });
        return true;
    }
}
