/*
 * Hosts a web view screen that loads a page URL taken from a presenter, sends it cookies and extra
 * headers, and lets its JavaScript call back into native code through bridge objects. onCreate
 * wires web view callbacks to overridable methods of this activity, then builds the presenter, the
 * upload presenter and the handler, and asks the presenter to load. The host of each page decides
 * whether the bridge objects are attached, and the same white list filters navigation and
 * sub-resource requests. Bridge objects post Messages to mMainHandler, and handleMessage turns
 * each one into toolbar, title, history, loading, album or phone-dialog actions. Image picking
 * runs through a permission check, the album screen and onActivityResult, and ends in the stored
 * CompletionHandler.
 */
package com.tuya.smart.jsbridge;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.CookieManager;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.tuya.netdiagnosis.ui.NetDiagnosisActivity;
import com.tuya.smart.android.common.utils.L;
import com.tuya.smart.android.common.utils.SafeHandler;
import com.tuya.smart.android.mvp.bean.Result;
import com.tuya.smart.android.network.TuyaSmartNetWork;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.jsbridge.api.AlbumApi;
import com.tuya.smart.jsbridge.mvp.IMainView;
import com.tuya.smart.jsbridge.view.TuyaWebview;
import com.tuya.smart.jsbridge.view.WebErrorView;
import com.syteno.stencil.base.activity.BaseActivity;
import com.syteno.stencil.component.webview.UrlFormator;
import com.syteno.stencil.component.webview.util.BrowserUrlInterceptor;
import com.syteno.stencil.utils.ActivityUtils;
import com.syteno.stencil.utils.BaseActivityUtils;
import com.syteno.stencil.utils.CheckPermissionUtils;

import java.io.ByteArrayInputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

import unnamed.AppInfoJsApi;
import unnamed.BrowserPresenter;
import unnamed.DomainWhiteListUtil;
import unnamed.FileUploadPresenter;
import unnamed.LoadingDialogUtils;
import unnamed.NavigationJsApi;
import unnamed.NetDiagnosisHelper;
import unnamed.PhoneIntentUtils;
import unnamed.PhoneJsApi;
import unnamed.ToastJsApi;
import unnamed.ToastUtils;
import unnamed.TokenJsApi;

import wendu.dsbridge.CompletionHandler;

/**
 * Subclasses can change its behaviour through isShowTitle, isRightMenu, routeExecute and the
 * protected page callbacks, which the web view clients call after their own logging and
 * loading-dialog work.
 */
public class BaseHyBridBrowserActivity extends BaseActivity implements Handler.Callback, AlbumApi.ImageApiCallBack, IMainView {
    /**
     * Used both as the log tag and as the page name returned by getPageName.
     */
    private static final String TAG = "BaseBrowserActivity";

    /**
     * Found in onCreate and set to null in onDestroy, so Runnables posted to the UI thread check
     * it before use.
     */
    protected TuyaWebview mTuyaWebView;

    protected BrowserPresenter mMainPresenter;
    protected FileUploadPresenter mFileUploadPresenter;
    protected SafeHandler mMainHandler;

    /**
     * Holds the callback that the most recent AlbumApi request handed over; onActivityResult
     * passes it on with the picked image result.
     */
    protected CompletionHandler<String> imageHandler;

    protected WebErrorView webErrorView;

    /**
     * The two request codes must stay distinct: the first is matched in
     * onRequestPermissionsResult, the second in onActivityResult.
     */
    private static final int REQUEST_PREMISSION_CODE = 2;
    private static final int REQUEST_IMAGE_CODE = 3;

    /**
     * Starts empty, so the Referer header sent on the first load is an empty string.
     */
    private String oldUrl = "";

    private NetDiagnosisHelper mNetDiagnosisUtils;

    /**
     * Set by message 31 before the album opens, and read again when the album result arrives; it
     * keeps its value until the next upload request.
     */
    protected String bizCode = "";

    @Override
    protected void onNewIntent(Intent intent) {
        // A null intent skips straight to super; otherwise an existing presenter takes the new
        // intent and a missing one is created from it.
        if (intent != null) {
            if (mMainPresenter != null) {
                mMainPresenter.handleIntent(intent);
            } else {
                mMainPresenter = new BrowserPresenter(this, intent, this);
            }

            if (mTuyaWebView != null) {
                // An empty URL in the new intent leaves the current page on screen; otherwise the
                // URL is formatted and loaded without the cookies and headers that webViewLoad
                // adds.
                if (!TextUtils.isEmpty(mMainPresenter.getUrl())) {
                    mTuyaWebView.loadUrl(UrlFormator.formatUrl(mMainPresenter.getUrl()));
                }
            }
        }
        super.onNewIntent(intent);
    }

    @Override
    protected String getPageName() {
        return TAG;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The web view is taken out of its parent before destroy() so that the layout no longer
        // holds a released view.
        ViewGroup viewGroup = (ViewGroup) findViewById(R.id.layout);
        viewGroup.removeView(mTuyaWebView);
        if (mTuyaWebView != null) {
            mTuyaWebView.destroy();
            mTuyaWebView = null;
        }

        if (mMainHandler != null) {
            // Clearing queued messages before the handler is destroyed keeps bridge requests
            // already posted from reaching handleMessage after the web view is gone.
            mMainHandler.removeCallbacksAndMessages(null);
            mMainHandler.destroy();
        }

        if (mMainPresenter != null) {
            mMainPresenter.onDestroy();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (mTuyaWebView != null) {
            mTuyaWebView.onResume();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (mTuyaWebView != null) {
            mTuyaWebView.onPause();
        }
    }


    @Override
    public boolean needLogin() {
        // Reports false while the presenter has not been built yet.
        return mMainPresenter != null ? mMainPresenter.needLogin() : false;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the back key with web history is consumed; with no history the default handling
        // runs and usually closes the screen.
        if (!isFinishing() && keyCode == KeyEvent.KEYCODE_BACK && mTuyaWebView.canGoBack()) {
            // back key navigates back inside the web view first
            mTuyaWebView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void sendHandler(CompletionHandler<String> handler) {
        // A later request overwrites the handler from an earlier one, so only the most recent
        // image request gets a result.
        imageHandler = handler;
    }

    @Override
    public void webViewLoad(Map<String, String> headers) {
        // Sets three cookies on the host of the presenter URL before loading, so the first request
        // already carries them; setCookie drops them silently when that URL is empty or malformed.
        if (mTuyaWebView != null) {
            String regionCode = TuyaHomeSdk.getUserInstance().getUser().getDomain().getRegionCode();
            String phoneCode = TuyaHomeSdk.getUserInstance().getUser().getPhoneCode();
            setCookie("tuya-area-code=" + regionCode);
            setCookie("countryCode=" + phoneCode);

            // With headers from the caller, the token cookie is copied from its "tuya-token"
            // entry; with null, a fresh map is used and no token cookie is set.
            if (headers != null) {
                setCookie("tuya-token=" + headers.get("tuya-token"));
            } else {
                headers = new HashMap<>();
            }

            headers.put("Referer", oldUrl);
            // The extra-info header is a JSON object holding only the client id, e.g.
            // {"clientId":"<app id>"}.
            JSONObject jsonObject = new JSONObject();

            jsonObject.put("clientId", TuyaSmartNetWork.mAppId);

            headers.put("tuya-extra-info", JSON.toJSONString(jsonObject));
            // The URL goes to loadUrl unformatted here, whereas onNewIntent passes it through
            // UrlFormator first.
            mTuyaWebView.loadUrl(mMainPresenter.getUrl(), headers);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        switch (requestCode) {
            case REQUEST_PREMISSION_CODE:
                // Only one permission is requested with this code, so the first grant result
                // decides. A grant opens the album, and a denial or an empty result shows a toast
                // asking for photo access.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    mFileUploadPresenter.openAlbum(this, REQUEST_IMAGE_CODE);
                } else {
                    ToastUtils.showToast(this, getString(R.string.ty_set_photoalbum));
                }
                break;
            default:
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case REQUEST_IMAGE_CODE:
                // The result code is passed through unchanged, so FileUploadPresenter also
                // receives cancelled picks, together with the bizCode and handler saved by the
                // latest upload request.
                mFileUploadPresenter.handleResult(bizCode, resultCode, data, imageHandler);
                break;
            default:
        }
    }

    // messages posted by the JavaScript bridge objects
    @Override
    public boolean handleMessage(Message msg) {
        // Each case reads a Result whose obj, as text, is a JSON object. Cases 17, 19 and 41 do
        // their UI work inside runOnUiThread, and showTopBar and hideTopBar post their own
        // Runnables. The method always returns false.
        switch (msg.what) {
            case 11:
                if (msg != null) {
                    Result data = (Result) msg.obj;
                    if (data != null && data.obj != null) {
                        // Only a non-empty "title" changes the activity title; a missing or empty
                        // one leaves it as it is.
                        JSONObject jsonObject = JSONObject.parseObject(data.obj.toString());
                        String title = jsonObject.getString("title");
                        if (!TextUtils.isEmpty(title)) {
                            setTitle(title);
                        }
                    }
                }
                break;
            // Cases 15 and 14 move the web view below the toolbar or up to the top edge by
            // changing its top margin.
            case 15:
                showTopBar();
                break;
            case 12:
                BaseActivityUtils.back(this);
                break;
            case 14:
                hideTopBar();
                break;
            // Color.parseColor accepts forms like "#RRGGBB", "#AARRGGBB" or a named colour; an
            // unparsable value is only logged, and the toolbar keeps its colour.
            case 16:
                Result setColordata = (Result) msg.obj;
                JSONObject jsonobject = JSONObject.parseObject(setColordata.obj.toString());
                String color = jsonobject.getString("color");
                if (!TextUtils.isEmpty(color)) {
                    try {
                        getToolBar().setBackgroundColor(Color.parseColor(color));
                    } catch (IllegalArgumentException e) {
                        L.e(TAG, "invalid color: " + color);
                    }
                }
                break;
            // Shows the right menu button labelled with "title"; a click loads "url" straight into
            // this web view. An empty title hides and disables the button again.
            case 17: {
                final Result data = (Result) msg.obj;
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        JSONObject jsonObject = JSONObject.parseObject(data.obj.toString());
                        final String titleParse = jsonObject.getString("title");
                        final String urlParse = jsonObject.getString("url");

                        if (!TextUtils.isEmpty(titleParse)) {
                            updateOptionMenu(true, titleParse);
                            // This listener replaces whatever listener initMenu or an earlier
                            // message set on the toolbar.
                            getToolBar().setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
                                @Override
                                public boolean onMenuItemClick(MenuItem item) {
                                    if (!TextUtils.isEmpty(urlParse)) {
                                        mTuyaWebView.loadUrl(urlParse);
                                    }
                                    return true;
                                }
                            });
                        } else {
                            updateOptionMenu(false, "");
                        }
                    }
                });
                break;
            }
            case 18: {
                Result data = (Result) msg.obj;
                JSONObject jsonObjectRouter = JSONObject.parseObject(data.obj.toString());
                String url = jsonObjectRouter.getString("router");
                // The router value is lower-cased first, so the prefix match ignores case; values
                // without the prefix are ignored.
                if (url.toLowerCase().startsWith("syteno")) {
                    // The diagnosis helper is created once, on first use, and then reused for
                    // every later request.
                    if (mNetDiagnosisUtils == null) {
                        mNetDiagnosisUtils = new NetDiagnosisHelper();
                    }
                    mNetDiagnosisUtils.start();
                    ActivityUtils.gotoActivity(this, NetDiagnosisActivity.class, 0, false);
                }
                break;
            }
            case 19: {
                final Result data = (Result) msg.obj;
                JSONObject jsonObject = JSONObject.parseObject(data.obj.toString());
                // getIntValue gives 0 for a missing "page"; a negative value steps back that many
                // entries and a positive one steps forward.
                final int page = jsonObject.getIntValue("page");
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (mTuyaWebView != null) {
                            // The move only happens when there is back history, so a forward
                            // request on a page with no back history does nothing.
                            if (mTuyaWebView.canGoBack()) {
                                mTuyaWebView.goBackOrForward(page);
                            }
                        }
                    }
                });
                break;
            }
            // Cases 21 and 22 let page scripts show and hide the same loading dialog that page
            // start and finish use.
            case 21:
                LoadingDialogUtils.show(this, "");
                break;
            case 22:
                LoadingDialogUtils.dismiss();
                break;
            case 31: {
                Result uploadData = (Result) msg.obj;
                JSONObject uploadJSONObject = JSONObject.parseObject(uploadData.obj.toString());
                // bizCode is stored before the permission check because the album result comes
                // back later through onActivityResult, which reads it.
                bizCode = uploadJSONObject.getString("bizCode");
                CheckPermissionUtils checkPermissionUtils = new CheckPermissionUtils(this);
                // When the permission is already held the album opens at once. Otherwise the album
                // waits for onRequestPermissionsResult with this same request code.
                if (checkPermissionUtils.checkSinglePermission(Manifest.permission.READ_EXTERNAL_STORAGE, REQUEST_PREMISSION_CODE)) {
                    mFileUploadPresenter.openAlbum(this, REQUEST_IMAGE_CODE);
                }
                break;
            }
            case 32: {
                Result shareData = (Result) msg.obj;
                JSONObject shareJsonObject = JSONObject.parseObject(shareData.obj.toString());
                String shareUrl = shareJsonObject.getString("cloudUrl");

                Bundle msgBundle = new Bundle();
                msgBundle.putString("message_media_url", shareUrl);
                msgBundle.putString("message_media_type", "1");
                break;
            }
            case 41:
                Result result = (Result) msg.obj;
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The "phoneNumber" value is passed as is to the bottom dialog, whose
                        // actions dial, copy or add it as a contact.
                        JSONObject jsonObject = JSONObject.parseObject(result.obj.toString());
                        String phoneNumber = jsonObject.getString("phoneNumber");
                        showPhoneDialog(phoneNumber);
                    }
                });
                break;
            default:
                break;
        }

        return false;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The order matters. Views and toolbar come first, because initMainPresenter styles the
        // toolbar, and the handler exists before loadData, because the bridge objects added on
        // page start are built around it.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tuya_browser);
        initToolbar();

        initMenu();
        showToolBarView();

        webErrorView = (WebErrorView) findViewById(R.id.viewError);

        mTuyaWebView = (TuyaWebview) findViewById(R.id.tuya_browser);
        mTuyaWebView.setBackgroundResource(R.color.white);
        // Title updates from pages go to onReceivedTitle, which a subclass can change.
        mTuyaWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                L.d(TAG, "onReceivedTitle " + title);
                super.onReceivedTitle(view, title);
                BaseHyBridBrowserActivity.this.onReceivedTitle(view, title);
            }
        });

        mTuyaWebView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                L.d(TAG, "onPageStarted: " + url);
                super.onPageStarted(view, url, favicon);
                // Every page start shows the loading dialog. Page finish dismisses it, and so does
                // the error overload with an error code.
                LoadingDialogUtils.show(BaseHyBridBrowserActivity.this, "");
                BaseHyBridBrowserActivity.this.onPageStarted(view, url, favicon);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                L.d(TAG, "onPageFinished: " + url);
                super.onPageFinished(view, url);
                LoadingDialogUtils.dismiss();
                BaseHyBridBrowserActivity.this.onPageFinished(view, url);
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                LoadingDialogUtils.dismiss();
                BaseHyBridBrowserActivity.this.onReceivedError(view, errorCode, description, failingUrl);
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                L.d(TAG, "shouldOverrideUrlLoading: " + url);
                // The activity decides first; only if it returns false does the default client get
                // asked. A true result keeps the web view from loading the URL itself.
                return BaseHyBridBrowserActivity.this.shouldOverrideUrlLoading(view, url) || super.shouldOverrideUrlLoading(view, url);
            }

            @Override
            @SuppressLint("NewApi")
            public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
                // Allowed requests go through the default loading. Blocked ones get an empty
                // text/plain body, so a resource from a host off the white list loads as zero
                // bytes instead of reaching the network.
                return BaseHyBridBrowserActivity.this.shouldInterceptRequest(view, request) ? super.shouldInterceptRequest(view, request)
                        : new WebResourceResponse("text/plain", "UTF-8", new ByteArrayInputStream(new byte[0]));
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // The default client cancels the load on an SSL error; here the error is only
                // logged on top of that.
                super.onReceivedSslError(view, handler, error);
                L.e(TAG, "onReceivedSslError: " + error);
            }
        });

        initMainPresenter();

        mFileUploadPresenter = new FileUploadPresenter(this);

        mMainHandler = new SafeHandler(this, this);

        mMainPresenter.loadData();
    }

    /**
     * When isRightMenu is true, the config menu's right button is found and hidden until a bridge
     * message or setRightUrlButton gives it a title. Its initial listener consumes clicks without
     * doing anything.
     */
    private void initMenu() {
        hideTitleBarLine();
        if (isRightMenu()) {
            setDisplayHomeAsUpEnabled();
            setMenu(R.menu.hy_menu_config, new Toolbar.OnMenuItemClickListener() {
                @Override
                public boolean onMenuItemClick(MenuItem menuItem) {
                    return true;
                }
            });

            mRightBtn = getToolBar().getMenu().findItem(R.id.action_commit);
            mRightBtn.setVisible(false);
        }
    }

    private void initMainPresenter() {
        // The toolbar style, the up action, toolbar placement and the initial title all come from
        // the presenter's reading of the launch intent.
        mMainPresenter = new BrowserPresenter(this, getIntent(), this);
        if (mMainPresenter.isWhiteTitleBar()) {
            setDisplayHomeAsUpEnabled(R.drawable.tysmart_back_white, null);
            hideTitleBarLine();
            if (mToolBar != null) {
                setToolBarColor(android.graphics.Color.WHITE);
            }

        } else {
            // Without the white title bar, the up arrow first walks back through web history and
            // only leaves the screen when there is none.
            setDisplayHomeAsUpEnabled(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (!isFinishing() && mTuyaWebView.canGoBack()) {
                        mTuyaWebView.goBack();
                    } else if (!isFinishing()) {
                        onBackPressed();
                    }
                }
            });
        }
        // When the presenter says the toolbar is hidden, hideTopBar only clears the web view's top
        // margin, so the page starts at the top edge.
        if (mMainPresenter.isToolBarVisible()) {
            showToolBarView();
        } else {
            hideTopBar();
        }
        if (!TextUtils.isEmpty(mMainPresenter.getTitle())) {
            setTitle(mMainPresenter.getTitle());
        }
    }

    /**
     * Hook for subclasses: when false, neither page titles nor onPageFinished change the title,
     * and oldUrl is no longer updated.
     */
    protected boolean isShowTitle() {
        return true;
    }

    /**
     * Hook for subclasses: when false, initMenu sets up no right button, mRightBtn stays null, and
     * menu updates do nothing.
     */
    public boolean isRightMenu() {
        return true;
    }

    protected void addJavaScriptBridge() {
        try {
            // Removes an interface name that some older platform versions register by default.
            // Every Exception and Error is swallowed, so its absence cannot stop the bridge setup
            // below.
            mTuyaWebView.removeJavascriptInterface("searchBoxJavaBridge_");
        } catch (Exception e) {
        } catch (Error error) {
        }
        // Six namespaces are exposed to page scripts. Each object is built around mMainHandler and
        // posts its requests there; AlbumApi also gets this activity for its image callback.
        mTuyaWebView.addJavascriptObject(new NavigationJsApi(mMainHandler), "nav");
        mTuyaWebView.addJavascriptObject(new TokenJsApi(mMainHandler), "token");
        mTuyaWebView.addJavascriptObject(new ToastJsApi(mMainHandler), "Toast");
        mTuyaWebView.addJavascriptObject(new AlbumApi(mMainHandler, this), "Image");
        mTuyaWebView.addJavascriptObject(new AppInfoJsApi(this, mMainHandler), "appInfo");
        mTuyaWebView.addJavascriptObject(new PhoneJsApi(mMainHandler), "phone");

    }

    private void removeJavaScriptBridge() {
        // The names removed here must match those in addJavaScriptBridge, or a page off the white
        // list would keep access to the namespace that was missed.
        mTuyaWebView.removeJavascriptObject("nav");
        mTuyaWebView.removeJavascriptObject("token");
        mTuyaWebView.removeJavascriptObject("Toast");
        mTuyaWebView.removeJavascriptObject("Image");
        mTuyaWebView.removeJavascriptObject("appInfo");
        mTuyaWebView.removeJavascriptObject("phone");
    }

    protected void onReceivedTitle(WebView view, String title) {
        // Empty titles are skipped, so a page without a title keeps the one already shown.
        if (!TextUtils.isEmpty(title) && isShowTitle()) {
            setTitle(title);
        }

    }

    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Each new page hides a previously shown error view and shows the web view again.
                if(webErrorView != null) {
                    webErrorView.setVisibility(View.GONE);
                }
                if(mTuyaWebView != null) {
                    mTuyaWebView.setVisibility(View.VISIBLE);
                }

            }
        });

        Uri uri = Uri.parse(url);
        String host = uri.getHost();
        // Bridge access is decided again on every page start: a host on the white list gets all
        // bridge objects, and navigating to any other host removes them.
        if (DomainWhiteListUtil.isInWhiteList(host)) {
            addJavaScriptBridge();
        } else {
            removeJavaScriptBridge();
        }

    }

    public void onPageFinished(WebView view, String url) {
        if (isShowTitle()) {
            // The title is taken from the web view after load, which can overwrite a title set
            // earlier by message 11.
            String title = view.getTitle();
            setTitle(title);
            oldUrl = url;
        }

    }

    protected void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The web view is hidden and the error view shown until the next page start swaps
                // them back.
                if(webErrorView != null) {
                    webErrorView.setVisibility(View.VISIBLE);
                }
                if(mTuyaWebView != null) {
                    mTuyaWebView.setVisibility(View.GONE);
                }
            }
        });
    }


    protected boolean shouldOverrideUrlLoading(WebView view, String url) {
        // Returning true keeps the web view from loading the URL; false lets it load. The checks
        // run in order: the pay URL substring, the "alipays:"/"alipay" prefixes, the "syteno"
        // prefix, the external interceptor, and finally the host white list.
        L.d(TAG, "url " + url);
        Uri uri = Uri.parse(url);
        String host = uri.getHost();
        // If no activity can open the pay URL, a toast is shown and the checks go on to the
        // interceptor and the white list below.
        if (url.contains("weixin://wap/pay?prepayid")) {
            try {
                Intent intent = new Intent();
                intent.setAction("android.intent.action.VIEW");
                intent.setData(Uri.parse(url));
                startActivity(intent);
                return true;
            } catch (Exception e) {
                L.d(TAG, "START ACTIVITY FAILE ");
                ToastUtils.showLongToast(this, getString(R.string.tuyaHybrid_download_latest_wechat));
            }
        } else if (url.startsWith("alipays:") || url.startsWith("alipay")) {
            try {
                startActivity(new Intent("android.intent.action.VIEW", Uri.parse(url)));
                return true;
            } catch (Exception e) {
                // If no activity can open the URL, a dialog offers a download page. Either way the
                // web view does not load the URL.
                new AlertDialog.Builder(this)
                        .setMessage(getString(R.string.tuyaHybrid_alipay_app_no_find_download))
                        .setPositiveButton(getString(R.string.update_install_now_hint), new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                Uri alipayUrl = Uri
                                        .parse("https://d.alipay.com");
                                startActivity(new Intent(Intent.ACTION_VIEW,
                                        alipayUrl));
                            }
                        })
                        .setNegativeButton(getString(R.string.cancel), null)
                        .show();
                return true;
            }
        } else if (url.startsWith("syteno")) {
            // routeExecute is the subclass hook for these route URLs; they never reach the web
            // view, whatever the hook returns.
            if (!routeExecute(url)) {
                url.replace("syteno", "syteNo");
            }
            return true;
        }

        // A throwing interceptor is only logged, so the white-list check below still decides.
        try {
            if (BrowserUrlInterceptor.shouldInterceptUrlLoading(this, url)) {
                return true;
            }
        } catch (Throwable e) {
            L.e(TAG, "BrowserUrlInterceptor failed: " + e);
        }

        // Example: a host on the white list that the interceptor passes returns false and loads
        // normally; any other host returns true, and nothing is loaded.
        if (DomainWhiteListUtil.isInWhiteList(host)) {
            return false;
        }

        return true;
    }

    /**
     * Default that handles no route; subclasses override it to act on route URLs.
     */
    protected boolean routeExecute(String taget) {
        return false;
    }

    @SuppressLint("NewApi")
    private boolean shouldInterceptRequest(WebView view, WebResourceRequest request) {
        String url = request.getUrl().toString();
        try {
            URL targetUrl = new URL(url);
            String host = targetUrl.getHost();
            if (!DomainWhiteListUtil.isInWhiteList(host)) {
                return false;
            }
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }
        return true;
    }

    private void showTopBar() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {

                // Uses the toolbar's current height as the top margin; if the toolbar has not been
                // laid out yet, the height is 0 and the web view is not pushed down.
                int height = getToolBar().getHeight();

                // New params are copied from the current ones, then set to fill the parent with
                // the toolbar's height as the top offset.
                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(mTuyaWebView.getLayoutParams());
                layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
                layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
                layoutParams.setMargins(0, height, 0, 0);
                mTuyaWebView.setLayoutParams(layoutParams);
            }
        });
    }

    private void hideTopBar() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {

                // The same fill-parent params as showTopBar, but with a zero top margin, so the
                // web view starts at the top edge under the toolbar area.
                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(mTuyaWebView.getLayoutParams());

                layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
                layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
                layoutParams.setMargins(0, 0, 0, 0);
                mTuyaWebView.setLayoutParams(layoutParams);
            }
        });

    }

    /**
     * Null unless initMenu found the button, which happens only when isRightMenu returns true.
     */
    protected MenuItem mRightBtn;

    private void updateOptionMenu(boolean optionMenuOn, String text) {
        if (mRightBtn == null) {
            return;
        }

        mRightBtn.setTitle(text);

        // Visibility and enabled state always change together, so a hidden button cannot take
        // clicks.
        if(optionMenuOn) {
            mRightBtn.setVisible(true);
            mRightBtn.setEnabled(true);
        } else {
            mRightBtn.setVisible(false);
            mRightBtn.setEnabled(false);
        }
    }

    /**
     * Does the same as message 17, except that a click goes through the presenter's openUrl
     * instead of loading the URL straight into this web view.
     */
    public void setRightUrlButton(final Object obj) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                JSONObject jsonObject = JSONObject.parseObject(obj.toString());
                final String titleParse = jsonObject.getString("title");
                final String urlParse = jsonObject.getString("url");

                if (!TextUtils.isEmpty(titleParse)) {
                    updateOptionMenu(true, titleParse);

                    getToolBar().setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
                        @Override
                        public boolean onMenuItemClick(MenuItem item) {
                            if (!TextUtils.isEmpty(urlParse)) {
                                mMainPresenter.openUrl(urlParse);
                            }
                            return true;
                        }
                    });

                } else {
                    updateOptionMenu(false, "");
                }
            }
        });
    }

    private void showPhoneDialog(final String phoneNumber) {
        // Builds a dialog pinned to the bottom of the screen, with four actions; each action
        // dismisses it when tapped.
        LayoutInflater inflater = LayoutInflater.from(this);
        View dialogView = inflater.inflate(R.layout.hyb_dialog_phone, null);
        TextView tvCallPhone = (TextView) dialogView.findViewById(R.id.tv_call_phone);
        TextView tvCopy = (TextView) dialogView.findViewById(R.id.tv_copy);
        TextView tvAddContact = (TextView) dialogView.findViewById(R.id.tv_add_contact);
        TextView tvCancel = (TextView) dialogView.findViewById(R.id.tv_cancel);

        final Dialog dialog = new Dialog(this, R.style.style_dialog);
        dialog.setContentView(dialogView);

        Window window = dialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.dialog_animation);
        // Zero decor padding together with a MATCH_PARENT width makes the dialog span the full
        // screen width.
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);

        tvCallPhone.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View view) {
                startActivity(PhoneIntentUtils.getDialIntent(phoneNumber));
                dialog.dismiss();
            }
        });

        tvCopy.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View view) {
                PhoneIntentUtils.copyPhone(BaseHyBridBrowserActivity.this, phoneNumber);
                dialog.dismiss();
            }
        });

        tvAddContact.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View view) {
                startActivity(PhoneIntentUtils.getAddContactIntent(phoneNumber));
                dialog.dismiss();
            }
        });
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

        dialog.show();
    }

    private void setCookie(String cookie) {
        // Cookies are bound to the host of the presenter URL, the scheme and path dropped, so
        // nothing is set while that URL is empty or cannot be parsed.
        if (TextUtils.isEmpty(mMainPresenter.getUrl())) {
            return;
        }
        if (TextUtils.isEmpty(cookie)) {
            return;
        }
        URL url = null;
        try {
            url = new URL(mMainPresenter.getUrl());
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }
        if (url != null) {
            String host = url.getHost();
            CookieManager.getInstance().setCookie(host, cookie);
        }
    }

}
