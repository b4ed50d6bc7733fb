package com.calverex.smart.api.tab.bar;

import android.graphics.drawable.Drawable;
import android.view.View;

/** The view of one tab in the tab bar: icon, title and red point. */
public interface ITabItemUi {
    void setTitle(String title);

    void setIconDrawable(int normalResId, int selectedResId);

    void setIconDrawable(Drawable drawable);

    void setIconColorFilter(int normalColor, int selectedColor);

    View getContentView();

    View getRedPointView();

    void setRedPointViewVisible(boolean visible);
}
