package com.syteno.stencil.config;

import android.content.Context;

import com.syteno.stencil.R;

/** What this app's build supports, from its resources. */
public class TuyaAppConfig {

    public static AppConfigBean getAppConfigBean(Context context) {
        return new AppConfigBean(context.getResources().getBoolean(R.bool.is_scene_support));
    }

    public static class AppConfigBean {
        private final boolean supportScene;

        AppConfigBean(boolean supportScene) {
            this.supportScene = supportScene;
        }

        /** True: the home's centre button is the scene tab; false: it adds a device. */
        public boolean isSupportScene() {
            return supportScene;
        }
    }
}
