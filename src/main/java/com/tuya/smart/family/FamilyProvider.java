/*
 * Router provider for the family module. loadActivityRouter maps five route names to their
 * activities. invokeAction handles the "no_family" action by starting NoFamilyActivity for a
 * result, then passes every action on to the base provider. getKey returns the TAG string as this
 * provider's key.
 */
package com.tuya.smart.family;

import android.app.Activity;

import com.tuya.smart.family.activity.AddFamilyActivity;
import com.tuya.smart.family.activity.FamilyManageActivity;
import com.tuya.smart.family.activity.FamilySettingActivity;
import com.tuya.smart.family.activity.MapActivity;
import com.tuya.smart.family.activity.NoFamilyActivity;
import com.tuya.smart.family.activity.RoomManageActivity;
import com.tuya.smart.router.Provider;

import unnamed.ActionParams;
import unnamed.MistRouter;

public class FamilyProvider extends Provider {
    private static final String TAG = "FamilyProvider";
    /**
     * Request code for the NoFamilyActivity launch; the result comes back with this code to the
     * calling activity's onActivityResult.
     */
    private static final int REQUEST_CREATE_FIRST_FAMILY = 12340;

    @Override
    protected void loadActivityRouter() {
        addActivityRouter("family_manage", FamilyManageActivity.class);
        addActivityRouter("add_family", AddFamilyActivity.class);
        addActivityRouter("room_manage", RoomManageActivity.class);
        addActivityRouter("family_setting", FamilySettingActivity.class);
        addActivityRouter("family_map_location", MapActivity.class);
    }

    @Override
    public void invokeAction(ActionParams actionParams) {
        switch (actionParams.getAction()) {
            case "no_family":
                // The context is cast to Activity because a result is requested; a context that is
                // not an Activity makes the cast throw ClassCastException.
                MistRouter.startActivityForResult(NoFamilyActivity.class, (Activity) actionParams.getContext(), "family_no_family.mist", "", REQUEST_CREATE_FIRST_FAMILY);
                break;
        }
        // Runs for every action, "no_family" included, because the switch case only breaks out of
        // the switch.
        super.invokeAction(actionParams);
    }

    @Override
    public String getKey() {
        return TAG;
    }
}
