/*
 * Exposes chooseImage to the web page. It hands the page's completion handler to the callback,
 * then posts message 31, carrying the page's arguments, to the given Handler.
 */
package com.tuya.smart.jsbridge.api;

import android.os.Handler;
import android.os.Message;
import android.webkit.JavascriptInterface;

import com.tuya.smart.android.mvp.bean.Result;

import wendu.dsbridge.CompletionHandler;

/** The page's "Image" object: chooseImage opens the album (message 31); the upload answers the page. */
public class AlbumApi {
    public interface ImageApiCallBack {
        void sendHandler(CompletionHandler<String> handler);
    }

    private final Handler mHandler;
    private final ImageApiCallBack mCallBack;

    public AlbumApi(Handler handler, ImageApiCallBack callBack) {
        mHandler = handler;
        mCallBack = callBack;
    }

    @JavascriptInterface
    public void chooseImage(Object args, CompletionHandler<String> handler) {
        // The completion handler is handed over first so that it is in place before message 31 can
        // be handled.
        mCallBack.sendHandler(handler);
        mHandler.sendMessage(Message.obtain(mHandler, 31, new Result(args)));
    }
}
