/*
 * Registers the home module with the router under the key "HomeProvider". Two route names map to
 * activities, and getInstance answers one action with a new device-list fragment.
 */
package com.tuya.smart.homepage;

import com.tuya.smart.homepage.family.fragment.FamilyMistDeviceListFragment;
import com.tuya.smart.homepage.hometab.activity.FamilyHomeActivity;
import com.tuya.smart.homepage.hometab.activity.UserTipsActivity;
import com.tuya.smart.router.Provider;

import unnamed.ActionParams;

/** The home module: the home screen's routes and its device-list tab. */
public class HomeProvider extends Provider {

    @Override
    public String getKey() {
        return "HomeProvider";
    }

    @Override
    protected void loadActivityRouter() {
        addActivityRouter("home", FamilyHomeActivity.class);
        addActivityRouter("user_tips", UserTipsActivity.class);
    }

    @Override
    public Object getInstance(ActionParams actionParams) {
        if ("newHomePageListFragmentInstance".equals(actionParams.getAction())) {
            return new FamilyMistDeviceListFragment();
        }
        // Every other action gets null, so callers must check the result.
        return null;
    }
}
