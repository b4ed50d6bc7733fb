/*
 * Receives the deep-link query's result: the link bean, or an error code and message.
 */
package com.calverex.smart.social.auth.manager.api.google;

import com.calverex.smart.social.auth.manager.api.bean.GoogleDpLinkBean;

public interface IThingGoogleFlipDpLink {
    void onSuccess(GoogleDpLinkBean bean);

    void onFailure(String errorCode, String errorMsg);
}
