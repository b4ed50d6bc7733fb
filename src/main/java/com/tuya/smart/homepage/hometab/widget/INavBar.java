/*
 * Lets the home screen set up the bottom bar's clicks and text colours, switch items on and off,
 * and get its view.
 */
package com.tuya.smart.homepage.hometab.widget;

import android.view.View;

/** The home screen's bottom bar. */
public interface INavBar {
    void navBarInit(View.OnClickListener clickListener, int funcBarTextNormalColor, int funcBarTextSelectColor);

    void onItem(int index, boolean showRedDot);

    void offItem(int index);

    View getView();
}
