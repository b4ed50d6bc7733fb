package com.tuya.smart.personal.mist.bean;

import com.syteno.stencil.app.StencilApp;

import java.util.HashMap;

/**
 * A menu row of the template personal centre, as the template's list shows it: its title
 * (textRes), its image (drawable, by name) and its place in the whole menu (position).
 */
public class PersonItem extends HashMap<String, Object> {
    public void setTitle(String title) {
        put("textRes", title);
    }

    public void setImage(String image) {
        put("drawable", image);
    }

    public void setImageResId(int resId) {
        put("drawable", resId == 0 ? "" : StencilApp.context.getResources().getResourceEntryName(resId));
    }

    public void setPosition(int position) {
        put("position", position);
    }
}
