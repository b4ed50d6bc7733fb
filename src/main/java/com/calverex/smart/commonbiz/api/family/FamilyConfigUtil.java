package com.calverex.smart.commonbiz.api.family;

import com.smart.app.ThingNGConfig;

/** The family module's config: whether the app groups devices by home (family). */
public class FamilyConfigUtil {
    public static boolean isFamilyEnabled() {
        return !ThingNGConfig.disable_family_room;
    }
}
