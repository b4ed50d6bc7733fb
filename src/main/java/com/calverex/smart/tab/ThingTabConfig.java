package com.calverex.smart.tab;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;

import com.calverex.smart.api.tab.bar.ITabItemUi;
import com.smart.app.ThingNGConfig;

/**
 * The tab bar's config: the tab views, a tab's title (string "tab_" + key) and configured icon
 * (drawable "tab_" + key, null when none), the selected colour of the app's config.
 */
public class ThingTabConfig {
    private static final ThingTabConfig INSTANCE = new ThingTabConfig();

    public static ThingTabConfig getInstance() {
        return INSTANCE;
    }

    public ITabItemUi createTabItemUi(Context context) {
        return new TabItemUi(context, getSelectedColor());
    }

    public String getTitle(Context context, String key) {
        int id = context.getResources().getIdentifier("tab_" + key, "string", context.getPackageName());
        return id == 0 ? key : context.getString(id);
    }

    public Drawable getIcon(Context context, String key) {
        int id = context.getResources().getIdentifier("tab_" + key, "drawable", context.getPackageName());
        return id == 0 ? null : ContextCompat.getDrawable(context, id);
    }

    public int getSelectedColor() {
        return Color.parseColor(ThingNGConfig.tab_selected_color);
    }
}
