/*
 * Handles the mall ticket response for MallFragment. On failure it shows the server error message.
 * On success it builds the page URL from a string resource prefix and the ticket, stores it on the
 * page and loads it when the fragment has a view. It then installs a WebViewClient that records
 * the load outcome in the fragment's flags. Both callbacks do nothing once the fragment has no
 * activity.
 */
package com.calverex.smart.personal_mall;

import android.graphics.Bitmap;
import android.net.http.SslError;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.calverex.smart.android.network.Business;
import com.calverex.smart.android.network.http.BusinessResponse;
import com.calverex.smart.personal.setting.plug.R;
import com.calverex.smart.personal_mall.bean.TicketBean;
import com.calverex.smart.uispecs.component.toast.ThingToast;

class TicketResultListener implements Business.ResultListener<TicketBean> {
    MallFragment fragment;


    @Override
    public void onFailure(BusinessResponse businessResponse, TicketBean o, String s) {
        // getActivity returns null once the fragment is detached, so the toast is shown only with
        // a live activity.
        if (fragment.getActivity()!=null){
            ThingToast.showToast(fragment.getActivity(), businessResponse.errorMsg);
        }
    }

    @Override
    public void onSuccess(BusinessResponse businessResponse, TicketBean o, String s) {
        if (fragment.getActivity()==null){
            return;
        }
        // The ticket is appended directly after the prefix string.
        String url=fragment.getString(R.string.k1)+o.getTicket();
        fragment.page.setUrl(url);
        // Without a view, the URL is only stored on the page and is not loaded here.
        if (fragment.rootView!=null){
            fragment.loadUrl();
        }

        if (fragment.page.getWebView()!=null){
            // Replaces the web view's client. Each error callback sets hasError, and
            // onPageFinished marks the page loaded only if no error was seen first.
            fragment.page.getWebView().setWebViewClient(new WebViewClient(){
                @Override
                public void onPageFinished(WebView view, String url) {
                    super.onPageFinished(view, url);
                    // Nothing in this listener clears hasError, so after any error even a later
                    // successful finish leaves pageLoaded false.
                    if (!fragment.hasError){
                        fragment.pageLoaded=true;
                    }
                }

                @Override
                public void onPageStarted(WebView view, String url, Bitmap favicon) {
                    super.onPageStarted(view, url, favicon);
                }

                @Override
                public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                    super.onReceivedError(view, request, error);
                    fragment.hasError=true;
                }

                @Override
                public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
                    super.onReceivedHttpError(view, request, errorResponse);
                    fragment.hasError=true;
                }

                @Override
                public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                    super.onReceivedSslError(view, handler, error);
                    fragment.hasError=true;
                }

                // Older overload that reports errors by code, which WebView still calls on older
                // platform versions; it sets the same flag.
                @Override
                public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                    super.onReceivedError(view, errorCode, description, failingUrl);
                    fragment.hasError=true;
                }
            });
        }
    }
}
