/*
 * Asks the cloud whether there are new messages and reduces the JSON reply to one boolean for the
 * caller's listener; a failure passes through with a null result.
 */
package com.calverex.smart.personal.core;

import com.alibaba.fastjson.JSONObject;
import com.calverex.smart.android.network.Business;
import com.calverex.smart.android.network.ThingApiParams;
import com.calverex.smart.android.network.http.BusinessResponse;
import com.tuya.smart.android.personal.PersonalCloud;

/** The personal centre's cloud calls. */
public class PersonalBusiness extends Business {
    /** True when any message type holds unread messages. */
    public void hasNewMessage(final ResultListener<Boolean> listener) {
        asyncRequest(new ThingApiParams(PersonalCloud.MSG_NEW, "1.0"), JSONObject.class, new ResultListener<JSONObject>() {
            @Override
            public void onFailure(BusinessResponse response, JSONObject types, String apiName) {
                listener.onFailure(response, null, apiName);
            }

            @Override
            public void onSuccess(BusinessResponse response, JSONObject types, String apiName) {
                // containsValue compares with equals, so only a real boolean true counts:
                // {"a":false,"b":true} gives true, while {"a":"true"} or {} gives false.
                listener.onSuccess(response, types.containsValue(Boolean.TRUE), apiName);
            }
        });
    }
}
