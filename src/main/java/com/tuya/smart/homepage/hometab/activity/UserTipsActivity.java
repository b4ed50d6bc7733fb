/*
 * Shows a notice whose title and button text come from the intent and whose body is a web page. A
 * page is loaded only when its host is in a domain white list. That list is read from shared
 * preferences at start, refreshed by a server request, and written back when the received value is
 * new or has changed. The web view client also blocks navigation and sub-resource requests to
 * hosts outside the list. Back presses and outside touches do nothing, so the confirm button,
 * which records a click for the notice id and then finishes, is how the screen closes.
 */
package com.tuya.smart.homepage.hometab.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.tuya.smart.android.common.utils.TyCommonUtil;
import com.tuya.smart.android.network.Business;
import com.tuya.smart.android.network.http.BusinessResponse;
import com.tuya.smart.homepage.R;
import com.tuya.smart.jsbridge.view.TuyaWebview;
import com.syteno.stencil.app.Constant;
import com.syteno.stencil.component.webview.UrlFormator;

import java.io.ByteArrayInputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

import unnamed.ColorUtils;
import unnamed.DomainWhiteListBusiness;
import unnamed.DomainWhiteListUtil;
import unnamed.NoticeClickRecorder;
import unnamed.SharedPreferencesUtil;
import unnamed.StatusBarUtils;

public class UserTipsActivity extends AppCompatActivity {

    public static final String EXTRA_URI = "Uri";
    public static final String EXTRA_ID = "notice id";
    public static final String EXTRA_TITLE = "notice title";
    public static final String EXTRA_BUTTON_TEXT = "notice button text";

    /**
     * Preferences file name and key, handed together to DomainWhiteListUtil.updateWhiteList and
     * used when storing the server copy.
     */
    public static final String SHARE_PREFRENCE_WHITE_LIST = "whiteList";
    public static final String DOMAIN_WHITE_LIST = "domainWhiteList";
    protected String mUrl;
    public TuyaWebview mTuyaWebview;
    protected long noticeId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.homepage_activity_user_tips);
        // init sets mUrl before loadWebUrl checks it, and requestWhiteList loads the cached list
        // first, so the check runs against at least the stored copy.
        init();
        initView();
        requestWhiteList();
        loadWebUrl();
        //禁止点击外部消失
        setFinishOnTouchOutside(false);

        Constant.attachActivity(this);
    }

    /**
     * web加载
     */
    public void loadWebUrl() {
        Map<String, String> header = new HashMap<>();
        // Sends the app's language so the page can come back localized.
        header.put("Accept-Language", TyCommonUtil.getLang(this));  // 添加语言标签
        // Any URL not allowed by the list is swapped for about:blank rather than loaded.
        String url = isUrlInWhiteList(mUrl) ? mUrl : "about:blank";
        mTuyaWebview.loadUrl(url, header);
    }

    private boolean isUrlInWhiteList(String url) {
        // about:blank always passes. Empty text, and URLs that parse without a host, fail before
        // the list is consulted.
        if ("about:blank".equals(url)) {
            return true;
        }
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        String host = Uri.parse(url).getHost();
        return !TextUtils.isEmpty(host) && DomainWhiteListUtil.isInWhiteList(host);
    }

    protected void requestWhiteList() {
        updateWhiteList();
        /**
         *  白名单更新请求
         */
        DomainWhiteListBusiness domainWhiteListBusiness = new DomainWhiteListBusiness();
        domainWhiteListBusiness.requestWhiteList(new Business.ResultListener<JSONObject>() {
            @Override
            public void onFailure(BusinessResponse businessResponse, JSONObject jsonObject, String s) {

            }

            @Override
            public void onSuccess(BusinessResponse businessResponse, JSONObject jsonObject, String s) {
                // Only a non-empty value is stored. It is written when nothing is cached or when
                // it differs, and the in-memory list is then rebuilt. A failed request keeps the
                // cached list.
                if (jsonObject.containsKey(DOMAIN_WHITE_LIST)) {
                    String whiteList = jsonObject.getString(DOMAIN_WHITE_LIST);
                    if (!TextUtils.isEmpty(whiteList)) {
                        // Store the white list when it changed, then reload it
                        SharedPreferencesUtil preferencesUtil = new SharedPreferencesUtil(UserTipsActivity.this, SHARE_PREFRENCE_WHITE_LIST);
                        String whiteListCache = preferencesUtil.getString(DOMAIN_WHITE_LIST, null);
                        if (whiteListCache == null) {
                            preferencesUtil.putString(DOMAIN_WHITE_LIST, whiteList);
                        } else if (!whiteListCache.equals(whiteList)) {
                            preferencesUtil.putString(DOMAIN_WHITE_LIST, whiteList);
                        }
                        updateWhiteList();
                    }
                }

            }
        });
    }

    private void updateWhiteList() {
        DomainWhiteListUtil.updateWhiteList(this, SHARE_PREFRENCE_WHITE_LIST, DOMAIN_WHITE_LIST);
    }

    /**
     * 接收intent传入的数据
     */
    protected void init() {
        Intent intent = getIntent();
        String uri = intent.getStringExtra(EXTRA_URI);
        // The id defaults to -1 when the extra is absent, and that value reaches recordClick
        // unchanged.
        noticeId = intent.getLongExtra(EXTRA_ID, -1);
        // An empty or invalid URI falls back to about:blank, which isUrlInWhiteList always
        // accepts.
        if (!TextUtils.isEmpty(uri) && StatusBarUtils.isValidUrl(uri)) {
            mUrl = uri;
        } else {
            mUrl = "about:blank";
        }
    }

    public void initView() {
        String title = getIntent().getStringExtra(EXTRA_TITLE);
        TextView textView = (TextView) findViewById(R.id.tv_title);
        textView.setText(title);

        String buttonText = getIntent().getStringExtra(EXTRA_BUTTON_TEXT);
        TextView textViewButton = (TextView) findViewById(R.id.tv_confirm);
        textViewButton.setText(buttonText);

        mTuyaWebview = (TuyaWebview) findViewById(R.id.tuya_browser);
        mTuyaWebview.setBackgroundColor(ColorUtils.getColor(this, com.tuya.smart.jsbridge.R.color.transparent));
        mTuyaWebview.setBackgroundResource(com.tuya.smart.jsbridge.R.color.white);

        mTuyaWebview.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);

            }
        });

        mTuyaWebview.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView webView, String s, Bitmap bitmap) {
                super.onPageStarted(webView, s, bitmap);

            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, String str) {
                Uri uri = Uri.parse(str);
                String host = uri.getHost();
                // Returning true cancels navigation to hosts outside the list, so the current page
                // stays.
                if(!DomainWhiteListUtil.isInWhiteList(host)) {
                    return true;

                }
                return super.shouldOverrideUrlLoading(webView, str);
            }

            // The WebResourceRequest overload only exists from API 21, hence the lint suppression.
            @SuppressLint("NewApi")
            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
                String urlOriginal = request.getUrl().toString();
                try {
                    URL url = new URL(urlOriginal);
                    String host = url.getHost();
                    // A disallowed host gets an empty text/plain body, so the resource loads as
                    // nothing. A malformed URL is logged and falls through to default handling.
                    if (!DomainWhiteListUtil.isInWhiteList(host)) {
                        return new WebResourceResponse("text/plain", "UTF-8", new ByteArrayInputStream(new byte[0]));
                    }
                } catch (MalformedURLException e) {
                    e.printStackTrace();
                }
                return super.shouldInterceptRequest(view, request);
            }
        });

        findViewById(R.id.tv_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Records the click for noticeId before finishing.
                new NoticeClickRecorder().recordClick(noticeId);
                finish();

            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Forwards lifecycle to the web view, which is null after onDestroy.
        if (mTuyaWebview != null) {
            mTuyaWebview.onResume();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (mTuyaWebview != null) {
            mTuyaWebview.onPause();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Consuming back keeps the notice open until the confirm button is pressed.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // do nothing
            return true;
        }
        return super.onKeyDown(keyCode, event);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ((ViewGroup) (this.findViewById(R.id.browser_layout))).removeView(mTuyaWebview);
        if (mTuyaWebview != null) {
            mTuyaWebview.destroy();
            mTuyaWebview = null;

        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        if (intent != null) {
            String uri = intent.getStringExtra(EXTRA_URI);
            if (mTuyaWebview != null && uri != null) {
                // A new URI is formatted and then checked against the white list. Unlike init, it
                // skips isValidUrl and the language header, and a rejected URL leaves the current
                // page in place.
                String url = UrlFormator.formatUrl(uri);
                if (isUrlInWhiteList(url)) {
                    mTuyaWebview.loadUrl(url);
                }
            }
        }
        super.onNewIntent(intent);

    }
}
