/*
 * Registers the login module's screens with the router: each string key given to addActivityRouter
 * maps to one activity class, and getKey names this provider by its TAG value.
 */
package com.tuya.smart.login.base;

import com.tuya.smart.login.base.activity.CountryListActivity;
import com.tuya.smart.login.base.activity.GoogleHomeDeepLinkActivity;
import com.tuya.smart.login.base.activity.LoginRegisterActivity;
import com.tuya.smart.login.base.activity.LoginWithRegisterActivity;
import com.tuya.smart.login.base.activity.SmsLoginPhoneBindActivity;
import com.tuya.smart.login.base.activity.VerificationCodeInputActivity;
import com.tuya.smart.router.Provider;

public class LoginProvider extends Provider {
    private static final String TAG = "LoginProvider";

    @Override
    protected void loadActivityRouter() {
        // The two login keys choose the style1 and style2 login/register screens, and
        // change_password opens the verification-code screen rather than a screen of that name.
        addActivityRouter("bind_cellphonestyle1", SmsLoginPhoneBindActivity.class);
        addActivityRouter("country_list", CountryListActivity.class);
        addActivityRouter("login_registerstyle1", LoginWithRegisterActivity.class);
        addActivityRouter("login_registerstyle2", LoginRegisterActivity.class);
        addActivityRouter("change_password", VerificationCodeInputActivity.class);
        addActivityRouter("google_deep_link", GoogleHomeDeepLinkActivity.class);
    }


    @Override
    public String getKey() {
        return TAG;
    }

}
