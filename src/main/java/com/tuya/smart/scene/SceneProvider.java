/*
 * Registers the scene module under the key "SceneProvider". For the action "newHouseSceneFragment"
 * it hands out a new scene tab fragment.
 */
package com.tuya.smart.scene;

import com.tuya.smart.router.Provider;
import com.tuya.smart.scene.house.fragment.HouseSceneFragment;

import unnamed.ActionParams;

/** The scene module: the home screen's scene tab. */
public class SceneProvider extends Provider {

    @Override
    public String getKey() {
        return "SceneProvider";
    }

    @Override
    public Object getInstance(ActionParams actionParams) {
        if ("newHouseSceneFragment".equals(actionParams.getAction())) {
            return new HouseSceneFragment();
        }
        // Any other action gets null, which ActionBusiness.syncGetInstance passes on to its
        // caller.
        return null;
    }
}
