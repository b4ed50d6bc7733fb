package com.calverex.stencil.bean;

/** The newer screens' menu row: the stencil's MenuBean (tag, title, switchMode 0 none, 1 on, 2 off). */
public class MenuBean extends com.syteno.stencil.bean.MenuBean {
    public MenuBean(String tag, String title, int switchMode) {
        setTag(tag);
        setTitle(title);
        setSwitchMode(switchMode);
    }
}
