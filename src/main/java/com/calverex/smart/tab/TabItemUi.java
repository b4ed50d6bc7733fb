/*
 * Builds one tab bar item in code: a vertical stack of an icon frame, holding the icon and a
 * corner red point, above a title. The icon and the title follow the item's selected state through
 * state lists.
 */
package com.calverex.smart.tab;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.calverex.smart.api.tab.bar.ITabItemUi;

/**
 * A tab view: the icon with its red point above the title; selected, both take the selected colour.
 * It is its own content view, so it lives as long as the tab bar holds it.
 */
class TabItemUi extends LinearLayout implements ITabItemUi {
    private final ImageView icon;
    private final ImageView redPoint;
    private final TextView title;

    TabItemUi(Context context, int selectedColor) {
        super(context);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        FrameLayout iconFrame = new FrameLayout(context);
        icon = new ImageView(context);
        iconFrame.addView(icon);
        redPoint = new ImageView(context);
        redPoint.setVisibility(GONE);
        // The 16 by 16 size is in pixels; END|TOP pins the point over the icon's top end corner,
        // and it stays GONE until setRedPointViewVisible shows it.
        iconFrame.addView(redPoint, new FrameLayout.LayoutParams(16, 16, Gravity.END | Gravity.TOP));
        addView(iconFrame);
        title = new TextView(context);
        // Setting selected on this layout is passed down to its children, so the title and a
        // state-list icon both switch with one call.
        title.setTextColor(states(Color.GRAY, selectedColor));
        addView(title);
    }

    private static ColorStateList states(int normal, int selected) {
        // Order matters: a state list takes the first matching entry, and the empty set matches
        // every state, so it must come last or the selected colour would never show.
        return new ColorStateList(new int[][]{{android.R.attr.state_selected}, {}}, new int[]{selected, normal});
    }

    @Override
    public void setTitle(String text) {
        title.setText(text);
    }

    @Override
    public void setIconDrawable(int normalResId, int selectedResId) {
        StateListDrawable drawable = new StateListDrawable();
        drawable.addState(new int[]{android.R.attr.state_selected}, ContextCompat.getDrawable(icon.getContext(), selectedResId));
        // The default drawable is added after the selected one for the same first-match reason as
        // in states.
        drawable.addState(new int[]{}, ContextCompat.getDrawable(icon.getContext(), normalResId));
        icon.setImageDrawable(drawable);
    }

    @Override
    public void setIconDrawable(Drawable drawable) {
        icon.setImageDrawable(drawable);
    }

    @Override
    public void setIconColorFilter(int normalColor, int selectedColor) {
        icon.setImageTintList(states(normalColor, selectedColor));
    }

    @Override
    public View getContentView() {
        return this;
    }

    @Override
    public View getRedPointView() {
        return redPoint;
    }

    @Override
    public void setRedPointViewVisible(boolean visible) {
        redPoint.setVisibility(visible ? VISIBLE : GONE);
    }
}
