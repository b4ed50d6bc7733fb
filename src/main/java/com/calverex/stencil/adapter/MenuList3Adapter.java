package com.calverex.stencil.adapter;

import android.content.Context;

/** The settings list of a section below the first: the same rows and listeners as MenuList2Adapter. */
public class MenuList3Adapter extends MenuList2Adapter {
    public MenuList3Adapter(Context context) {
        super(context);
    }
}
