/*
 * Posts the Google ID token and country code to the thing.m.user.google.login API with no session
 * and no caching, and parses the reply as a User for the listener.
 */
package com.calverex.smart.googlelogin.model;

import com.calverex.smart.android.base.ApiParams;
import com.calverex.smart.android.network.Business;
import com.calverex.smart.android.network.ThingApiParams;
import com.calverex.smart.android.user.bean.User;

public class LoginGoogleWithBusiness extends Business {

    public void loginWithGoogle(String countryCode, String accessToken, ResultListener<User> listener) {
        // The country code goes both into the ApiParams constructor and into the post data; the
        // caller's ID token travels under the accessToken key.
        ThingApiParams params = new ApiParams("thing.m.user.google.login", "1.0", countryCode);
        params.setSessionRequire(false);
        params.setShouldCache(false);
        params.putPostData("accessToken", accessToken);
        params.putPostData("countryCode", countryCode);
        params.putPostData("options","{\"group\": 1}");
        asyncRequest(params, User.class, listener);
    }

}
