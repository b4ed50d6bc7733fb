package com.calverex.sdk.core;

import com.calverex.smart.interior.api.IThingUserPlugin;
import com.tuya.smart.android.user.api.IUserManager;

/** Stand-in for the newer SDK's plugin registry: the user plugin answers with the one session. */
public class PluginManager {
    private static final IThingUserPlugin USER_PLUGIN = IUserManager::getInstance;

    @SuppressWarnings("unchecked")
    public static <T> T service(Class<T> type) {
        return type == IThingUserPlugin.class ? (T) USER_PLUGIN : null;
    }
}
