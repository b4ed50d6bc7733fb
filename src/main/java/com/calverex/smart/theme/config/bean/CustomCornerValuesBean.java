package com.calverex.smart.theme.config.bean;

import java.util.HashMap;

/** Corner radii that differ from the corner styles, by name, for phones and for tablets. */
public class CustomCornerValuesBean {
    private final HashMap<String, Float> phone = new HashMap<>();
    private final HashMap<String, Float> pad = new HashMap<>();

    public HashMap<String, Float> getPhone() {
        return phone;
    }

    public HashMap<String, Float> getPad() {
        return pad;
    }
}
