package com.calverex.smart.jsbridge.base.webview;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.fragment.app.Fragment;

import com.tuya.smart.jsbridge.view.TuyaWebview;

/**
 * A page in the app's JS-bridge web view. d holds the page: d.I(url) sets its address, d.r() is
 * the web view (null before the view exists); v1() loads the address into the web view.
 */
public class WebViewFragment extends Fragment {
    public final Page d = new Page();

    public static class Page {
        private String url;
        private WebView webView;

        public void I(String url) {
            this.url = url;
        }

        public WebView r() {
            return webView;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        d.webView = new TuyaWebview(inflater.getContext(), null);
        v1();
        return d.webView;
    }

    public void v1() {
        if (d.webView != null && d.url != null) {
            d.webView.loadUrl(d.url);
        }
    }

    @Override
    public void onDestroyView() {
        if (d.webView != null) {
            d.webView.destroy();
            d.webView = null;
        }
        super.onDestroyView();
    }
}
