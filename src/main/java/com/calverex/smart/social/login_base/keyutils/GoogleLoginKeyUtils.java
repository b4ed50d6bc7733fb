package com.calverex.smart.social.login_base.keyutils;

import com.calverex.smart.api.MicroContext;
import com.tuya.smart.login.R;

/** The app's keys for Google sign-in. */
public class GoogleLoginKeyUtils {
    /** The server client id that the id token is asked for: the login's googleKey string. */
    public static String getClientId() {
        return MicroContext.getApplication().getString(R.string.googleKey);
    }
}
