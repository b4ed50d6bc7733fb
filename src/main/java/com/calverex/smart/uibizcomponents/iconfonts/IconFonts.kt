package com.calverex.smart.uibizcomponents.iconfonts

import android.view.View
import android.widget.TextView

/** Shows an icon of the icon font: no font ships with the app, so the icon's key is its text. */
fun setIconfont(view: View, style: String?, key: String) {
    if (view is TextView) {
        view.text = key
    }
}
