package com.syteno.stencil.component.webview.jsbridge;

/** Where a plugin's answer to one page call goes: the page's callback id. */
public class CallBackContext {
    public CallBackContext(String callbackId) {
    }
}
