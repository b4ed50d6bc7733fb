package com.calverex.smart.personal.core;

import com.smart.app.ThingNGConfig;

/** The personal centre's switches, from the app's config. */
public class PersonalCore {
    public static final Companion Companion = new Companion();

    public static final class Companion {
        public boolean isLineNotifyEnabled() {
            return ThingNGConfig.isSupportLineNotify;
        }
    }
}
