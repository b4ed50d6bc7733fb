package unnamed;

import android.os.Handler;
import android.webkit.JavascriptInterface;

import com.alibaba.fastjson.JSONObject;
import com.tuya.smart.android.user.bean.User;
import com.tuya.smart.home.sdk.TuyaHomeSdk;

/** The page's "token" object: who is signed in, for pages that act for the user. */
public class TokenJsApi {
    public TokenJsApi(Handler handler) {
    }

    @JavascriptInterface
    public String getUser(Object args) {
        User user = TuyaHomeSdk.getUserInstance().getUser();
        JSONObject json = new JSONObject();
        if (user != null) {
            json.put("uid", user.getUid());
            json.put("nickName", user.getNickName());
        }
        return json.toJSONString();
    }
}
