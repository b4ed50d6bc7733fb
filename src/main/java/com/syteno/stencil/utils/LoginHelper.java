package com.syteno.stencil.utils;

import android.content.Context;
import android.widget.Toast;

import com.calverex.smart.api.router.UrlBuilder;
import com.calverex.smart.api.router.UrlRouter;
import com.syteno.stencil.R;
import com.syteno.stencil.action.StencilActionBusiness;
import com.syteno.stencil.app.Constant;
import com.tuya.smart.home.sdk.TuyaHomeSdk;

/** What follows a sign-in, a forced sign-out and leaving the app. */
public class LoginHelper {
    private static final String ROUTE_LOGIN = "login_register";
    /** The home's first-run guide shows while this is true. */
    private static final String IS_FIRST_IN = "is_first_in";

    /** Binds the signed-in user to the app's services and tells every module; the first time, the home's guide is due. */
    public static void afterLogin() {
        if (!PreferencesGlobalUtil.contains(IS_FIRST_IN)) {
            PreferencesGlobalUtil.set(IS_FIRST_IN, true);
        }
        new StencilActionBusiness().afterLoginBind();
        // Every module hears that a user is signed in (EventParams "event_login", "global_user_event").
        new StencilActionBusiness().sendLoginEvent();
    }

    /** Signs the user out and starts over at the login screen, closing every other screen. */
    public static void reLogin(Context context, boolean showTip) {
        if (showTip) {
            Toast.makeText(context, R.string.login_again, Toast.LENGTH_SHORT).show();
        }
        TuyaHomeSdk.getUserInstance().logout();
        new StencilActionBusiness().sendLogoutEvent();
        Constant.finishActivity();
        UrlRouter.execute(new UrlBuilder(context.getApplicationContext(), ROUTE_LOGIN));
    }

    /** Closes every screen of the app. */
    public static void exitApplation() {
        Constant.finishActivity();
    }
}
