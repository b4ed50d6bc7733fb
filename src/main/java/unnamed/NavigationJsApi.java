/*
 * Exposes methods to page script that each post a Message to the given Handler. Every method uses
 * its own fixed what code and wraps the script's argument in a Result as obj. The work therefore
 * runs on the handler's thread rather than on the JavaScript bridge thread that calls these
 * methods.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;
import android.webkit.JavascriptInterface;

import com.tuya.smart.android.mvp.bean.Result;

/** The page's "nav" object: each call is a message to the web page screen, with its JSON argument. */
public class NavigationJsApi {
    private final Handler mHandler;

    public NavigationJsApi(Handler handler) {
        mHandler = handler;
    }

    /**
     * Message.obtain takes a message from the pool. The handler tells the calls apart only by
     * what, so each code here must match a case on the receiving side.
     */
    private void send(int what, Object args) {
        mHandler.sendMessage(Message.obtain(mHandler, what, new Result(args)));
    }

    @JavascriptInterface
    public void setTitle(Object args) {
        send(11, args);
    }

    @JavascriptInterface
    public void close(Object args) {
        send(12, args);
    }

    @JavascriptInterface
    public void hideTopBar(Object args) {
        send(14, args);
    }

    @JavascriptInterface
    public void showTopBar(Object args) {
        send(15, args);
    }

    @JavascriptInterface
    public void setTopBarColor(Object args) {
        send(16, args);
    }

    @JavascriptInterface
    public void setRightButton(Object args) {
        send(17, args);
    }

    @JavascriptInterface
    public void router(Object args) {
        send(18, args);
    }

    @JavascriptInterface
    public void back(Object args) {
        send(19, args);
    }

    @JavascriptInterface
    public void showLoading(Object args) {
        send(21, args);
    }

    @JavascriptInterface
    public void hideLoading(Object args) {
        send(22, args);
    }

    @JavascriptInterface
    public void share(Object args) {
        send(32, args);
    }
}
