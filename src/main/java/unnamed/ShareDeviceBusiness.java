/*
 * Sends the device-sharing requests to the cloud through Business.asyncRequest. Each request names
 * its API at version "1.0" and parses the reply into the class it gives. Adding a share, removing
 * one and asking who shared a device all post the device id, while the list request posts nothing.
 * Every reply goes to the caller's listener.
 */
package unnamed;

import com.alibaba.fastjson.JSONArray;
import com.tuya.smart.android.base.ApiParams;
import com.tuya.smart.android.network.Business;
import com.tuya.smart.android.personal.PersonalCloud;

/** The cloud calls of device sharing. */
public class ShareDeviceBusiness extends Business {
    public void addShare(String devId, String devName, String account, ResultListener<Boolean> listener) {
        ApiParams params = new ApiParams(PersonalCloud.SHARE_ADD, "1.0");
        params.putPostData("devId", devId);
        params.putPostData("name", devName);
        // The share is posted as three fields: devId, name and the account that receives it.
        params.putPostData("account", account);
        asyncRequest(params, Boolean.class, listener);
    }

    public void getShareList(ResultListener<JSONArray> listener) {
        // The reply is left as a raw JSONArray for the caller to read.
        asyncRequest(new ApiParams(PersonalCloud.SHARE_LIST, "1.0"), JSONArray.class, listener);
    }

    public void removeShare(String devId, ResultListener<Boolean> listener) {
        ApiParams params = new ApiParams(PersonalCloud.SHARE_REMOVE, "1.0");
        params.putPostData("devId", devId);
        asyncRequest(params, Boolean.class, listener);
    }

    public void getDeviceFrom(String devId, ResultListener<String> listener) {
        ApiParams params = new ApiParams(PersonalCloud.SHARE_FROM, "1.0");
        params.putPostData("devId", devId);
        // The reply is parsed as a plain String.
        asyncRequest(params, String.class, listener);
    }
}
