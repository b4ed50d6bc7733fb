/*
 * Hybrid help-center web page built on BaseHyBridBrowserActivity. Before creation it adds a
 * request header to DomainWhiteListUtil's shared header map, and afterwards it hides the
 * action-bar title. Each time a page starts loading it hides the error view and shows the web
 * view; the remaining overrides only delegate.
 */
package com.tuya.smart.personal.base.activity;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;

import com.tuya.smart.jsbridge.BaseHyBridBrowserActivity;

import java.util.Map;

import unnamed.DomainWhiteListUtil;

public class PersonHelperHyActivity extends BaseHyBridBrowserActivity {

    @Override
    public void webViewLoad(Map<String, String> headerMap) {
        super.webViewLoad(headerMap);
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {

        // Clears any earlier error state so a page loading after a failed one is visible; both
        // views are null-checked before use.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {

                if (webErrorView != null) {
                    webErrorView.setVisibility(View.GONE);
                }

                if (mTuyaWebView != null) {
                    mTuyaWebView.setVisibility(View.VISIBLE);
                }

            }
        });

        super.onPageStarted(view, url, favicon);
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
    }

    @Override
    protected void initToolbar() {

        super.initToolbar();
    }
    /**
     * True asks the base class to show its right-side menu.
     */
    @Override
    public boolean isRightMenu() {
        return true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Put into a static map before the base class's onCreate runs, so the header stays in the
        // map after this screen closes.
        DomainWhiteListUtil.headers.put("airtake-public-data", "6");
        super.onCreate(savedInstanceState);
        if(getSupportActionBar() != null) {
            getSupportActionBar().setTitle("");
            getSupportActionBar().setDisplayShowTitleEnabled(false);
        }


    }
}
