package com.calverex.stencil.utils;

import android.content.Context;

/** The newer screens' name for the login's country (com.tuya.smart.login.base.utils.CountryUtils). */
public class CountryUtils {
    public static String getCountryCode(Context context) {
        return com.tuya.smart.login.base.utils.CountryUtils.getCountryData(context).getCountryCode();
    }
}
