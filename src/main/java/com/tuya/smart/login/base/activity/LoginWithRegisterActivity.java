package com.tuya.smart.login.base.activity;

/** The login of style 1 (route login_registerstyle1): the same page as style 2's. */
public class LoginWithRegisterActivity extends LoginRegisterActivity {
}
