package com.syteno.stencil.component.webview.jsbridge;

/** Where a plugin's answer to one page call goes: the page's callback id. */
public class CallBackContext {
    private final String callbackId;
    private String result;

    public CallBackContext(String callbackId) {
        this.callbackId = callbackId;
    }

    public String getCallbackId() {
        return callbackId;
    }

    public void success(String result) {
        this.result = result;
    }

    public String getResult() {
        return result;
    }
}
