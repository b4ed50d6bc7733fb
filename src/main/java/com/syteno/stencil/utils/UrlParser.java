package com.syteno.stencil.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/** Opens an address with its extras (e.g. "Title") in what shows such addresses. */
public class UrlParser {
    private final Intent intent;

    public UrlParser(String url) {
        intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
    }

    public void addExtra(String key, String value) {
        intent.putExtra(key, value);
    }

    public void startActivity(Context context) {
        context.startActivity(intent);
    }
}
