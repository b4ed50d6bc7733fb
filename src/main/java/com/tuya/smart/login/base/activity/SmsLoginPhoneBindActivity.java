package com.tuya.smart.login.base.activity;

/** The phone number page of style 1 (route bind_cellphonestyle1): the same page as AccountInputActivity. */
public class SmsLoginPhoneBindActivity extends AccountInputActivity {
}
