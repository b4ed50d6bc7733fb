/*
 * Serves a web page's JavaScript: show parses its argument as JSON, takes "text" and posts a toast
 * through the given handler.
 */
package unnamed;

import android.os.Handler;
import android.webkit.JavascriptInterface;

import com.alibaba.fastjson.JSONObject;
import com.syteno.stencil.app.StencilApp;

/** The page's "Toast" object: shows {"text": ...} as a toast on the main thread. */
public class ToastJsApi {
    private final Handler mHandler;

    public ToastJsApi(Handler handler) {
        mHandler = handler;
    }

    @JavascriptInterface
    public void show(Object args) {
        // A JSON object without "text" yields a null text.
        final String text = JSONObject.parseObject(String.valueOf(args)).getString("text");
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                // Uses the application context, so the toast does not depend on any activity being
                // alive.
                ToastUtils.showToast(StencilApp.context, text);
            }
        });
    }
}
