/*
 * Picks the Activity class registered for a key, based on the style name in the app config,
 * through a single instance that is created lazily on the first getInstance() call. The style
 * "style0" uses the bare key; any other style first tries the key with the style name appended,
 * then falls back to the bare key.
 */
package com.syteno.stencil.utils;

import android.app.Activity;
import android.util.Log;

import unnamed.ActivityRegistry;
import unnamed.AppConfigManager;

/**
 * 按当前样式查找响应跳转的界面
 *
 */
@Deprecated
public class ActivityHashMap {
    public static final String ACTIVITY_SPEECH = "speech";

    public static ActivityHashMap getInstance() {
        return ActivityHashMapHolder.mInstance;
    }

    static class ActivityHashMapHolder {
        final static ActivityHashMap mInstance = new ActivityHashMap();

        private ActivityHashMapHolder() {
        }
    }

    private ActivityHashMap() {
    }

    public Class<? extends Activity> getActivityClass(String activityKey) {
        Log.e("ActivityHashMap", "getActivityClass " + activityKey);
        String currentStyle = AppConfigManager.getInstance().getConfig().getStyleName();
        Class<? extends Activity> activityClass;
        if("style0".equals(currentStyle)) {
            activityClass = ActivityRegistry.getInstance().get(activityKey);
        } else {
            // For example, key "speech" with style "style1" looks up "speechstyle1", and uses
            // "speech" only if that lookup is null.
            activityClass = ActivityRegistry.getInstance().get(activityKey + currentStyle);
            if(activityClass == null) {
                activityClass = ActivityRegistry.getInstance().get(activityKey);
            }
        }
        return activityClass;
    }
}
