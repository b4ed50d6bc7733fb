package com.tuya.smart.login.base.view;

import com.tuya.smart.android.mvp.bean.Result;

/** A page that takes an account and asks for a code (sign-up, password reset, SMS login), as RegisterPresenter sees it. */
public interface IAccountInputView {
    void setCountryInfo(String countryName, String countryCode, String flagUrl, boolean isInit);

    /** 12: the code was sent; 13: refused, with the error. */
    void modelResult(int id, Result result);

    void gotoVertifyCodeActivity();

    void initCountryForSocialLogin(String countryCode);
}
