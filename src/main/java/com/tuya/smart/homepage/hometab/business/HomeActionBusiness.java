package com.tuya.smart.homepage.hometab.business;

import android.support.v4.app.Fragment;

import com.tuya.smart.router.ActionBusiness;

import unnamed.ActionParams;

/** Asks the Providers for the home screen's tab fragments. */
public class HomeActionBusiness extends ActionBusiness {

    /** The fragment that the Provider's action makes; a blank one while that Provider is not in the app. */
    public Fragment createFragment(String provider, String action) {
        Object instance = syncGetInstance(new ActionParams(provider, action));
        return instance instanceof Fragment ? (Fragment) instance : new Fragment();
    }
}
