package com.calverex.smart.utils;

import android.view.View;
import android.view.Window;

/** The system bars' look. */
public class OSUtils {
    /** Dark status bar icons and text (for a light bar), or light ones. */
    public static void setStatusBarDarkFont(Window window, boolean dark) {
        View decor = window.getDecorView();
        int flags = decor.getSystemUiVisibility();
        decor.setSystemUiVisibility(dark ? flags | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR : flags & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
    }
}
