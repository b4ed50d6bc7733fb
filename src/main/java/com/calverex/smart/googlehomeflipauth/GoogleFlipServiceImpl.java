/*
 * Provides the flip service. startGoogleFlip reports false without starting anything.
 * isSupportBindGoogleFlip fetches the deep-link bean through FlipWithBusiness and passes either
 * the bean or the error code and message to the caller's listener.
 */
package com.calverex.smart.googlehomeflipauth;

import android.app.Activity;

import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.android.network.Business;
import com.calverex.smart.android.network.http.BusinessResponse;
import com.calverex.smart.googlehomeflipauth.model.FlipWithBusiness;
import com.calverex.smart.social.auth.manager.api.bean.GoogleDpLinkBean;
import com.calverex.smart.social.auth.manager.api.google.GoogleFlipService;
import com.calverex.smart.social.auth.manager.api.google.IThingGoogleFlipDpLink;
import com.calverex.smart.thingmodule_annotation.ThingService;

@ThingService
public class GoogleFlipServiceImpl extends GoogleFlipService {
    @Override
    public boolean startGoogleFlip(Activity activity) {
        return false;
    }

    @Override
    public void isSupportBindGoogleFlip(IThingGoogleFlipDpLink listener) {
        // A new FlipWithBusiness is made for each call, and no reference to it is kept.
        new FlipWithBusiness().getGoogleDpLink(new Business.ResultListener<GoogleDpLinkBean>() {
            @Override
            public void onFailure(BusinessResponse response, GoogleDpLinkBean bean, String apiName) {
                // The error code is logged even when listener is null; the listener receives the
                // code and message taken from the response.
                L.e("GoogleFlipService", "isSupportBindGoogleFlip onFailure : " + response.getErrorCode());
                if (listener != null) listener.onFailure(response.getErrorCode(), response.getErrorMsg());
            }
            @Override
            public void onSuccess(BusinessResponse response, GoogleDpLinkBean bean, String apiName) {
                if (listener != null) listener.onSuccess(bean);
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
