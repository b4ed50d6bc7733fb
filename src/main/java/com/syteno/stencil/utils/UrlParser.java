package com.syteno.stencil.utils;

import android.content.Context;
import android.content.Intent;

import com.syteno.stencil.base.activity.BrowserActivity;

/** Opens an address with its extras (e.g. "Title") in the app's web page. */
public class UrlParser {
    private final Intent intent;

    public UrlParser(String url) {
        intent = new Intent().putExtra("Uri", url);
    }

    public void addExtra(String key, String value) {
        intent.putExtra(key, value);
    }

    public void startActivity(Context context) {
        context.startActivity(intent.setClass(context, BrowserActivity.class));
    }
}
