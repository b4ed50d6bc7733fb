/*
 * Sends two asynchronous API requests, one for a token bean and one for a Google link bean. Each
 * is built as ApiParams with an API name and version 1.0 and handed to the inherited asyncRequest,
 * which reports back through the given ResultListener.
 */
package com.calverex.smart.googlehomeflipauth.model;

import com.calverex.smart.android.base.ApiParams;
import com.calverex.smart.android.network.Business;
import com.calverex.smart.android.network.ThingApiParams;
import com.calverex.smart.googlehomeflipauth.bean.GeeniTokenBean;
import com.calverex.smart.social.auth.manager.api.bean.GoogleDpLinkBean;

public class FlipWithBusiness extends Business {

    public void getGeeniToken(ResultListener<GeeniTokenBean> listener) {
        ApiParams apiParams = new ApiParams("thing.m.user.geeni.token.get", "1.0");
        asyncRequest(apiParams, GeeniTokenBean.class, listener);
    }

    public void getGoogleDpLink(ResultListener<GoogleDpLinkBean> listener) {
        ThingApiParams apiParams = new ApiParams("thing.proxy.login.link.getGoogleLinkInfo", "1.0");
        // Only the link request is marked as needing a logged-in session; the token request leaves
        // that setting unchanged.
        apiParams.setSessionRequire(true);
        asyncRequest(apiParams,GoogleDpLinkBean.class,listener);
    }
}
