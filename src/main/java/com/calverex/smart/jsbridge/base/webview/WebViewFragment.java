package com.calverex.smart.jsbridge.base.webview;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.fragment.app.Fragment;

import com.tuya.smart.jsbridge.view.TuyaWebview;

/**
 * A page in the app's JS-bridge web view. The field page holds it: page.setUrl(url) sets its
 * address, page.getWebView() is the web view (null before the view exists); loadUrl() loads the
 * address into the web view.
 */
public class WebViewFragment extends Fragment {
    public final Page page = new Page();

    public static class Page {
        private String url;
        private WebView webView;

        public void setUrl(String url) {
            this.url = url;
        }

        public WebView getWebView() {
            return webView;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        page.webView = new TuyaWebview(inflater.getContext(), null);
        loadUrl();
        return page.webView;
    }

    public void loadUrl() {
        if (page.webView != null && page.url != null) {
            page.webView.loadUrl(page.url);
        }
    }

    @Override
    public void onDestroyView() {
        if (page.webView != null) {
            page.webView.destroy();
            page.webView = null;
        }
        super.onDestroyView();
    }
}
