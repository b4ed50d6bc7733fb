package com.syteno.stencil.app;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/** The screens of the older generation that are open, so that they can all be closed at once. */
public class Constant {
    private static final List<Activity> ACTIVITIES = new ArrayList<>();

    public static synchronized void attachActivity(Activity activity) {
        ACTIVITIES.add(activity);
    }

    public static synchronized void detachActivity(Activity activity) {
        ACTIVITIES.remove(activity);
    }

    /** Finishes every open screen. */
    public static synchronized void finishActivity() {
        for (Activity activity : new ArrayList<>(ACTIVITIES)) {
            activity.finish();
        }
        ACTIVITIES.clear();
    }
}
