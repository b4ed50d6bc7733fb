package unnamed;

import com.alibaba.fastjson.JSONObject;
import com.tuya.smart.android.base.ApiParams;
import com.tuya.smart.android.network.Business;

/** The domains that device panels may open, from the cloud: {"domainWhiteList": "a.com,b.com"}. */
public class DomainWhiteListBusiness extends Business {
    private static final String API_DOMAIN_WHITE_LIST = "tuya.m.app.domain.whitelist.get";

    public void request(ResultListener<JSONObject> listener) {
        ApiParams apiParams = new ApiParams(API_DOMAIN_WHITE_LIST, "1.0");
        apiParams.setSessionRequire(true);
        asyncRequest(apiParams, JSONObject.class, listener);
    }

    /** The same as request. */
    public void requestWhiteList(ResultListener<JSONObject> listener) {
        request(listener);
    }
}
