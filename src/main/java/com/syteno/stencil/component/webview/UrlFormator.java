package com.syteno.stencil.component.webview;

import android.text.TextUtils;

/** A page address as the web view takes it: with a scheme. */
public class UrlFormator {
    public static String formatUrl(String url) {
        if (TextUtils.isEmpty(url) || url.contains("://") || url.startsWith("about:")) {
            return url;
        }
        return "https://" + url;
    }
}
