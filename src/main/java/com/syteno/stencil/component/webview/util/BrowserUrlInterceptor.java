package com.syteno.stencil.component.webview.util;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;

/** Addresses a web view can't show (mail, phone, market links): handed to the phone's apps. */
public class BrowserUrlInterceptor {
    public static boolean shouldInterceptUrlLoading(Activity activity, String url) {
        if (url.startsWith("http://") || url.startsWith("https://") || url.startsWith("about:")) {
            return false;
        }
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        } catch (ActivityNotFoundException e) {
            return true;
        }
        return true;
    }
}
