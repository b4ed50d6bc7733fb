/*
 * Shows one web page in a plain WebView built in code, with the screen title taken from the
 * intent's "Title" extra.
 */
package com.syteno.stencil.base.activity;

import android.os.Bundle;
import android.webkit.WebView;

/** A web page: extra "Uri" with the page, "Title" with its title. */
public class BrowserActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WebView webView = new WebView(this);
        setContentView(webView);
        setTitle(getIntent().getStringExtra("Title"));
        // Without a "Uri" extra nothing is loaded and the view stays blank.
        String uri = getIntent().getStringExtra("Uri");
        if (uri != null) {
            webView.loadUrl(uri);
        }
    }

    @Override
    protected String getPageName() {
        // The page name that BaseActivity requires of every screen.
        return "BrowserActivity";
    }
}
