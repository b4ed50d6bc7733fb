/*
 * Device-status display: tip icon animation from two drawables and a text resource, or from a GIF
 * string, plus plain tip text.
 */
package com.tuya.smart.tuyaconfig.base.view;

import android.graphics.drawable.Drawable;

public interface IDevStatusView {

    void tipIconAniShown(Drawable drawableSmall, Drawable drawableMax, int tipResId);

    void tipIconAniShown(String gif);

    void setTvTip(String str);
}
