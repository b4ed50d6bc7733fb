package com.calverex.smart.personal.account.security.plug;

import android.app.Activity;

import com.calverex.smart.api.router.UrlBuilder;
import com.calverex.smart.api.router.UrlRouter;

/** The account-safety routes; openPersonalInfo() opens the account page ("personal_info"). */
public class SafetyRouteConstants {
    public static void openPersonalInfo(Activity activity) {
        UrlRouter.execute(new UrlBuilder(activity, "personal_info"));
    }
}
