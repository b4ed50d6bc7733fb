/*
 * getAppInfo builds a JSON string from the network layer's app id, the application's label and the
 * package's version name.
 */
package unnamed;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.webkit.JavascriptInterface;

import com.alibaba.fastjson.JSONObject;
import com.tuya.smart.android.network.TuyaSmartNetWork;

/** The page's "appInfo" object: the app's id, name and version. */
public class AppInfoJsApi {
    private final Context mContext;

    public AppInfoJsApi(Context context, Handler handler) {
        mContext = context;
    }

    /**
     * Exposed to page scripts through the WebView bridge, so it runs on the bridge's thread, not
     * the UI thread.
     */
    @JavascriptInterface
    public String getAppInfo(Object args) {
        JSONObject json = new JSONObject();
        json.put("appId", TuyaSmartNetWork.mAppId);
        json.put("appName", mContext.getApplicationInfo().loadLabel(mContext.getPackageManager()).toString());
        // If the package lookup fails, the version is sent as an empty string rather than failing
        // the call.
        try {
            json.put("appVersion", mContext.getPackageManager().getPackageInfo(mContext.getPackageName(), 0).versionName);
        } catch (PackageManager.NameNotFoundException e) {
            json.put("appVersion", "");
        }
        // fastjson serialises the three keys into one JSON text for the page.
        return json.toJSONString();
    }
}
