package com.calverex.smart.social.auth.manager.api.google;

import android.app.Activity;

import com.calverex.smart.api.service.MicroService;

/** Google Home account linking; queryDeepLink is the same question as isSupportBindGoogleFlip. */
public abstract class GoogleFlipService extends MicroService {
    public abstract boolean startGoogleFlip(Activity activity);

    public abstract void isSupportBindGoogleFlip(IThingGoogleFlipDpLink listener);

    public void queryDeepLink(IThingGoogleFlipDpLink listener) {
        isSupportBindGoogleFlip(listener);
    }
}
