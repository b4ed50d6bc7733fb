package com.tuya.smart.jsbridge.mvp;

import java.util.Map;

/** The web page screen, as BrowserPresenter sees it: load the page with these headers. */
public interface IMainView {
    void webViewLoad(Map<String, String> headers);
}
