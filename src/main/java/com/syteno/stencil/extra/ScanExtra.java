package com.syteno.stencil.extra;

import android.app.Activity;

import com.calverex.smart.api.router.UrlBuilder;
import com.calverex.smart.api.router.UrlRouter;

/** Opens the scan page (route "scan"); from tells it who asked. */
public class ScanExtra {
    public static void gotoScanActivity(Activity activity, String from) {
        UrlBuilder builder = new UrlBuilder(activity, "scan");
        builder.putString("from", from);
        UrlRouter.execute(builder);
    }
}
