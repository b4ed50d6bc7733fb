package com.tuya.smart.login.base.view;

import com.tuya.smart.android.mvp.bean.Result;

/** The login page, as LoginPresenter sees it. */
public interface ILoginView {
    void setCountry(String countryName, String countryCode, String countryFlag, boolean isTitleUpperCase);

    /** 15: signed in; 16: refused, with the error. */
    void modelResult(int type, Result result);

    void initCountryForSocialLogin(String countryCode);
}
