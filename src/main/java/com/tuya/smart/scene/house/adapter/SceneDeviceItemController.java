package com.tuya.smart.scene.house.adapter;

import com.tuya.android.mist.flex.ItemController;
import com.tuya.android.mist.flex.MistItem;
import com.tuya.smart.scene.house.bean.SceneDeviceBean;

import java.util.HashMap;
import java.util.Map;

/** The controller of a scene device row's template: shows the row's device ("data") by name. */
public class SceneDeviceItemController extends ItemController {
    public SceneDeviceItemController(MistItem mistItem) {
        super(mistItem);
    }

    @Override
    public void updateState(Map state) {
        Map<Object, Object> values = new HashMap<Object, Object>(state);
        Object data = state.get("data");
        if (data instanceof SceneDeviceBean) {
            values.put("name", ((SceneDeviceBean) data).getName());
        }
        super.updateState(values);
    }
}
