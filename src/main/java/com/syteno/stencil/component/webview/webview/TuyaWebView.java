/*
 * Turns a WebView into a bridge from JavaScript to native plugins. The view exposes itself to
 * pages as TuyaJSBridge, keeps plugins by name, and runs a call only when the current page's
 * origin is one this view loaded itself. Each load override records the origin of its address
 * before loading, so the trusted set grows with every such load and never shrinks. Navigation
 * inside the page does not pass these overrides. addPlugin must run before a page calls invoke,
 * because an unknown name only returns false.
 */
package com.syteno.stencil.component.webview.webview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.syteno.stencil.component.webview.jsbridge.ApiPlugin;
import com.syteno.stencil.component.webview.jsbridge.CallBackContext;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

/**
 * A web view whose pages call native plugins: window.TuyaJSBridge.invoke(plugin, action, params,
 * callbackId) reaches the plugin registered under that name.
 */
public class TuyaWebView extends WebView {
    private final Map<String, ApiPlugin> plugins = new HashMap<>();
    private final Set<String> trustedOrigins = new HashSet<>();

    public TuyaWebView(Context context) {
        this(context, null);
    }

    @SuppressLint({"SetJavaScriptEnabled", "AddJavascriptInterface"})
    public TuyaWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        getSettings().setJavaScriptEnabled(true);
        addJavascriptInterface(this, "TuyaJSBridge");
    }

    @Override
    public void loadUrl(String url) {
        // Recorded before loading, so the page's calls already pass the check once it runs.
        trust(url);
        super.loadUrl(url);
    }

    @Override
    public void loadUrl(String url, Map<String, String> additionalHttpHeaders) {
        trust(url);
        super.loadUrl(url, additionalHttpHeaders);
    }

    @Override
    public void loadDataWithBaseURL(String baseUrl, String data, String mimeType, String encoding, String historyUrl) {
        // A null baseUrl adds no origin, so such content can reach plugins only if its origin was
        // trusted by an earlier load.
        trust(baseUrl);
        super.loadDataWithBaseURL(baseUrl, data, mimeType, encoding, historyUrl);
    }

    private void trust(String url) {
        String origin = originOf(url);
        if (origin != null) {
            trustedOrigins.add(origin);
        }
    }

    private static String originOf(String url) {
        Uri uri = url == null ? null : Uri.parse(url);
        if (uri == null || uri.getScheme() == null || "javascript".equalsIgnoreCase(uri.getScheme())) {
            return null;
        }
        return uri.getScheme().toLowerCase(Locale.ROOT) + "://"
                + String.valueOf(uri.getHost()).toLowerCase(Locale.ROOT) + ":" + uri.getPort();
    }

    public void addPlugin(String name, Class<? extends ApiPlugin> pluginClass, Object[] paramObj) {
        try {
            // newInstance needs an accessible no-argument constructor. Any reflective failure is
            // rethrown as an IllegalArgumentException.
            ApiPlugin plugin = pluginClass.newInstance();
            plugin.initialize(getContext(), this, paramObj);
            // A second plugin under the same name replaces the first.
            plugins.put(name, plugin);
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException(pluginClass + " cannot be made", e);
        }
    }

    /** Called by the page (on the bridge's thread): the plugin runs on the main thread when the page's origin is one this view loaded; false when there is none of that name. */
    @JavascriptInterface
    public boolean invoke(String plugin, final String action, final String params, final String callbackId) {
        final ApiPlugin apiPlugin = plugins.get(plugin);
        if (apiPlugin == null) {
            return false;
        }
        // The origin is checked inside the posted task, against the page shown when it runs. So
        // true only means the call was queued, not that the plugin ran.
        post(new Runnable() {
            @Override
            public void run() {
                // A null getUrl gives a null origin, which the set never holds, so the call is
                // dropped with no callback.
                if (!trustedOrigins.contains(originOf(getUrl()))) {
                    return;
                }
                apiPlugin.execute(action, params, new CallBackContext(callbackId));
            }
        });
        return true;
    }
}
