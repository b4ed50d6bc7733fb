package com.syteno.stencil.utils;

import android.app.Activity;
import android.content.Intent;

import com.syteno.stencil.base.activity.BrowserActivity;

/** Opens screens; the int argument names a transition, which this app does not animate. */
public class ActivityUtils {
    public static void gotoActivity(Activity activity, Class<? extends Activity> cls, int anim, boolean finish) {
        startActivity(activity, new Intent(activity, cls), anim, finish);
    }

    public static void startActivity(Activity activity, Intent intent, int anim, boolean finish) {
        activity.startActivity(intent);
        if (finish) {
            activity.finish();
        }
    }

    public static void startActivityForResult(Activity activity, Intent intent, int requestCode, int anim, boolean finish) {
        activity.startActivityForResult(intent, requestCode);
        if (finish) {
            activity.finish();
        }
    }

    /** Leaves the screen. */
    public static void back(Activity activity) {
        activity.finish();
    }

    public static void back(Activity activity, int anim) {
        back(activity);
    }

    /** The help page of a pairing step, in the app's browser. */
    public static void gotoAddDeviceHelpActivity(Activity activity, String title, String url) {
        Intent intent = new Intent(activity, BrowserActivity.class);
        intent.putExtra("Login", false);
        intent.putExtra("Title", title);
        intent.putExtra("Uri", url);
        startActivity(activity, intent, 0, false);
    }
}
