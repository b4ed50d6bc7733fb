/*
 * Asks for the message list without telling any caller about the outcome, and sets a global flag
 * when the list is not empty.
 */
package unnamed;

import com.alibaba.fastjson.JSONObject;
import com.syteno.stencil.utils.PreferencesGlobalUtil;
import com.tuya.smart.android.base.ApiParams;
import com.tuya.smart.android.network.Business;
import com.tuya.smart.android.network.http.BusinessResponse;
import com.tuya.smart.android.personal.PersonalCloud;

/** On entering the app: marks the message centre as new when the cloud holds messages. */
public class EnterAppMessageManager {
    public static void addEnterAppMessage() {
        ApiParams params = new ApiParams(PersonalCloud.MSG_LIST, "1.0");
        // One message from the start is enough, because only totalCount is read, not the items.
        params.putPostData("offset", 0);
        params.putPostData("limit", 1);
        new Business().asyncRequest(params, JSONObject.class, new Business.ResultListener<JSONObject>() {
            // A failure is ignored, leaving the flag as it was.
            @Override
            public void onFailure(BusinessResponse response, JSONObject page, String apiName) {
            }

            @Override
            public void onSuccess(BusinessResponse response, JSONObject page, String apiName) {
                // The flag is only ever set to true here, so an empty list leaves an earlier true
                // in place.
                if (page.getIntValue("totalCount") > 0) {
                    PreferencesGlobalUtil.set("message_has_new", true);
                }
            }
        });
    }
}
