/*
 * Rebuilds one tab view per adapter page in notifyDataSetChanged and keeps the selected index;
 * page swipes, clicks and rebuilds all go through select. setViewPager must run first, because
 * notifyDataSetChanged and onPageSelected use the pager. Each tab is a FrameLayout with a content
 * row at index 0, whose last child is the title, and the red dot at index 1; select and redDot
 * rely on that shape.
 */
package com.calverex.smart.uispecs.component.tab;

import android.content.Context;
import android.graphics.Color;
import android.net.Uri;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

/**
 * A tab strip over a ViewPager: one tab per page (its icon and text from an ITabPagerAdapter, else
 * the page title), a red dot per tab, the selected tab in the select colour and underlined when it
 * has an indicator. A click selects the tab's page and tells the listener.
 */
public class PagerTab extends LinearLayout {
    public interface OnItemTabClickListener {
        void onItemTabClick(int position);
    }

    private ViewPager viewPager;
    /**
     * This is read only in select, so a change shows at the next selection or rebuild.
     */
    private boolean hasIndicator = true;
    private int selectTextColor = Color.BLACK;
    private int unSelectTextColor = Color.GRAY;
    private OnItemTabClickListener listener;
    /**
     * Kept across rebuilds so the same tab stays selected when the adapter changes.
     */
    private int selected;

    public PagerTab(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
    }

    public void setViewPager(ViewPager pager) {
        viewPager = pager;
        // Swipes reach select here without calling setCurrentItem again.
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                select(position);
            }
        });
    }

    public void setHasIndicator(boolean hasIndicator) {
        this.hasIndicator = hasIndicator;
    }

    public void setSelectTextColor(int color) {
        selectTextColor = color;
    }

    public void setUnSelectTextColor(int color) {
        unSelectTextColor = color;
    }

    public void setOnItemTabClickListener(OnItemTabClickListener listener) {
        this.listener = listener;
    }

    /** Rebuilds the tabs from the pager's adapter. */
    public void notifyDataSetChanged() {
        // Removing all tabs also drops their red dots, so any dot that was shown is hidden after a
        // rebuild.
        removeAllViews();
        PagerAdapter adapter = viewPager.getAdapter();
        for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
            final int position = i;
            FrameLayout tab = new FrameLayout(getContext());
            LinearLayout content = new LinearLayout(getContext());
            content.setGravity(Gravity.CENTER);
            CharSequence text = adapter.getPageTitle(i);
            if (adapter instanceof ITabPagerAdapter) {
                Uri icon = ((ITabPagerAdapter) adapter).getTabIconUri(i);
                if (icon != null && icon.getLastPathSegment() != null) {
                    ImageView iconView = new ImageView(getContext());
                    iconView.setImageResource(Integer.parseInt(icon.getLastPathSegment()));
                    content.addView(iconView);
                }
                if (((ITabPagerAdapter) adapter).getTabText(i) != null) {
                    text = ((ITabPagerAdapter) adapter).getTabText(i);
                }
            }
            TextView textView = new TextView(getContext());
            textView.setText(text);
            content.addView(textView);
            tab.addView(content);
            View dot = new View(getContext());
            dot.setBackgroundColor(Color.RED);
            dot.setVisibility(GONE);
            // The dot is the tab's second child, 12 by 12 pixels at the top end corner, hidden
            // until showRedDot.
            tab.addView(dot, new FrameLayout.LayoutParams(12, 12, Gravity.END | Gravity.TOP));
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // setCurrentItem may also fire the pager's listener, so select can run twice
                    // with the same position and the same result.
                    onPageSelected(position);
                    if (listener != null) {
                        listener.onItemTabClick(position);
                    }
                }
            });
            // Zero width with weight 1 gives every tab an equal share of the strip.
            addView(tab, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        }
        // Clamps the kept index to the new tabs: selected 5 with 3 tabs selects 2, and with no
        // tabs select(0) touches nothing.
        select(Math.min(selected, Math.max(getChildCount() - 1, 0)));
    }

    public void showRedDot(int position) {
        redDot(position).setVisibility(VISIBLE);
    }

    public void hideRedDot(int position) {
        redDot(position).setVisibility(GONE);
    }

    /**
     * position must name a built tab; otherwise getChildAt returns null and the call fails with
     * NullPointerException.
     */
    private View redDot(int position) {
        return ((FrameLayout) getChildAt(position)).getChildAt(1);
    }

    public void onPageSelected(int position) {
        viewPager.setCurrentItem(position);
        select(position);
    }

    private void select(int position) {
        selected = position;
        for (int i = 0; i < getChildCount(); i++) {
            FrameLayout tab = (FrameLayout) getChildAt(i);
            LinearLayout content = (LinearLayout) tab.getChildAt(0);
            ((TextView) content.getChildAt(content.getChildCount() - 1)).setTextColor(i == position ? selectTextColor : unSelectTextColor);
            tab.setSelected(i == position);
            // ANDing keeps the colour's RGB and caps its alpha at 0x33: opaque black 0xFF000000
            // becomes 0x33000000, a faint background behind the selected tab.
            tab.setBackgroundColor(hasIndicator && i == position ? selectTextColor & 0x33FFFFFF : Color.TRANSPARENT);
        }
    }
}
