package com.calverex.smart.personal_third_service;

import android.app.Activity;
import android.os.Bundle;

import com.calverex.smart.api.router.UrlRouter;

/** A more-services entry's page, in the app's web page (route "thingweb", address under "Uri"). */
public class MoreServiceRouter {
    public static void open(Activity activity, String url) {
        Bundle bundle = new Bundle();
        bundle.putString("Uri", url);
        UrlRouter.execute(UrlRouter.build(activity, "thingweb", bundle));
    }
}
