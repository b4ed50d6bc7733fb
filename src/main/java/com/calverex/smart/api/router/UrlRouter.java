package com.calverex.smart.api.router;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.net.Uri;

import com.calverex.smart.api.module.ModuleApp;
import com.syteno.stencil.utils.ActivityHashMap;
import com.tuya.smart.api.logger.LogUtil;
import com.tuya.smart.api.start.LauncherApplicationAgent;

import java.util.HashMap;
import java.util.Map;

/**
 * The one router: a route name is tried on the ModuleApp registered for it, then on the route
 * table that the Providers fill.
 */
public class UrlRouter {
    private static final String TAG = "UrlRouter";
    /** Routes made by makeBuilderForResult, until execute(String) runs them. */
    private static final Map<String, UrlBuilder> PENDING = new HashMap<>();
    private static int pendingCount;

    public static UrlBuilder makeBuilder(Context context, String target) {
        return new UrlBuilder(context, target);
    }

    /** A route with its extras. */
    public static UrlBuilder build(Context context, String target, Bundle params) {
        UrlBuilder builder = new UrlBuilder(context, target);
        builder.params.putAll(params);
        return builder;
    }

    /** True when a module or an activity took the route. */
    public static boolean execute(UrlBuilder builder) {
        ModuleApp app = LauncherApplicationAgent.getInstance().getModuleApp(builder.target);
        if (app != null) {
            app.route(builder.context, builder.target, builder.params, builder.requestCode);
            return true;
        }
        Class<? extends Activity> activityClass = ActivityHashMap.getInstance().getActivityClass(builder.target);
        if (activityClass == null) {
            LogUtil.e(TAG, "no route for " + builder.target);
            return false;
        }
        Intent intent = new Intent(builder.context, activityClass).putExtras(builder.params);
        if (builder.requestCode > 0 && builder.context instanceof Activity) {
            ((Activity) builder.context).startActivityForResult(intent, builder.requestCode);
        } else {
            if (!(builder.context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            builder.context.startActivity(intent);
        }
        return true;
    }

    /** A route to open for a result from the activity, named by the URL that execute(String) takes. */
    public static synchronized String makeBuilderForResult(Activity activity, String target, Bundle extras, int requestCode) {
        UrlBuilder builder = new UrlBuilder(activity, target);
        if (extras != null) {
            builder.params.putAll(extras);
        }
        builder.requestCode = requestCode;
        String url = "thingSmart://" + target + "?requestCode=" + requestCode + "&n=" + (++pendingCount);
        PENDING.put(url, builder);
        return url;
    }

    /** Runs a route that makeBuilderForResult made. */
    public static boolean execute(String url) {
        UrlBuilder builder;
        synchronized (UrlRouter.class) {
            builder = PENDING.remove(url);
        }
        if (builder == null) {
            LogUtil.e(TAG, "no route made for " + url);
            return false;
        }
        return execute(builder);
    }

    /** A URL such as thingSmart://helpCenter: its host is the route, its query parameters the extras. */
    public static boolean open(Context context, String url) {
        Uri uri = Uri.parse(url);
        UrlBuilder builder = new UrlBuilder(context, uri.getHost());
        for (String name : uri.getQueryParameterNames()) {
            builder.putString(name, uri.getQueryParameter(name));
        }
        return execute(builder);
    }
}
