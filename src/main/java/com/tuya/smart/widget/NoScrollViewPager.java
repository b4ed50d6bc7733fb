/*
 * A ViewPager whose touch handling depends on one flag: while it is off, the pager neither
 * intercepts nor handles touches, so swipes cannot change pages and child views get the whole
 * gesture.
 */
package com.tuya.smart.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

import unnamed.ViewPagerScrollManager;

/** A pager that the user can swipe only while scrolling is enabled. */
public class NoScrollViewPager extends ViewPager {
    /**
     * Starts enabled; a change takes effect on the next touch event.
     */
    private boolean mScrollEnabled = true;
    private ViewPagerScrollManager mScrollManager;

    public NoScrollViewPager(Context context) {
        super(context);
    }

    public NoScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setScrollEnabled(boolean enabled) {
        mScrollEnabled = enabled;
    }

    public void setIScrollManager(ViewPagerScrollManager scrollManager) {
        mScrollManager = scrollManager;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // When off, returns false before ViewPager sees the event.
        return mScrollEnabled && super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // When off, drags are ignored, but setCurrentItem still changes pages from code.
        return mScrollEnabled && super.onTouchEvent(ev);
    }
}
