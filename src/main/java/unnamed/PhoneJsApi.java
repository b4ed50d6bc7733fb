package unnamed;

import android.os.Handler;
import android.os.Message;
import android.webkit.JavascriptInterface;

import com.tuya.smart.android.mvp.bean.Result;

/** The page's "phone" object: a phone number to dial, copy or keep (message 41). */
public class PhoneJsApi {
    private final Handler mHandler;

    public PhoneJsApi(Handler handler) {
        mHandler = handler;
    }

    @JavascriptInterface
    public void call(Object args) {
        mHandler.sendMessage(Message.obtain(mHandler, 41, new Result(args)));
    }
}
