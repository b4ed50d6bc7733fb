/*
 * The header is child 0 and the scrolling content is child 1, stacked vertically.
 * onInterceptTouchEvent takes the gesture once a finger moves down past the touch slop while the
 * content sits at its top and no refresh is running. onTouchEvent then sizes the header to half
 * the finger distance. release() either pins the header at its minimum height and refreshes, or
 * collapses it. mDragging, mOffset and mRefreshing carry this state between the touch methods, and
 * setRefreshing(false) ends a refresh.
 */
package com.tuya.smart.uispecs.component.swipetoloadlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;

/**
 * Pull to refresh: a SwipeRefreshHeaderLayout over the content. Pulling the content down (while
 * it is at its top) shows the header; let go past the header's height, it refreshes until
 * setRefreshing(false).
 */
public class SwipeToLoadLayout extends LinearLayout {
    public interface OnRefreshListener {
        void onRefresh();
    }

    /**
     * Both views come from onFinishInflate; a first child that is not a SwipeRefreshHeaderLayout
     * fails the cast there.
     */
    private SwipeRefreshHeaderLayout mHeader;
    private View mTarget;
    private OnRefreshListener mListener;
    /**
     * How far a finger must move down before a pull starts.
     */
    private final int mTouchSlop;
    /**
     * The y of the gesture's down event; all pull distances count from here, slop included.
     */
    private float mDownY;
    /**
     * The header's current height in px, also passed to onMove.
     */
    private int mOffset;
    private boolean mDragging;
    /**
     * Set by a release past the threshold; it blocks new pulls until setRefreshing(false).
     */
    private boolean mRefreshing;

    public SwipeToLoadLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        mHeader = (SwipeRefreshHeaderLayout) getChildAt(0);
        mTarget = getChildAt(1);
        // The header starts collapsed; only its minimum height is kept as the refresh threshold.
        mHeader.getLayoutParams().height = 0;
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        mListener = listener;
    }

    /** False ends a refresh: the header completes and goes. */
    public void setRefreshing(boolean refreshing) {
        // Acts only while a refresh runs; passing true does nothing.
        if (!refreshing && mRefreshing) {
            mRefreshing = false;
            mHeader.onComplete();
            setOffset(0);
            mHeader.onReset();
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            // Each gesture restarts from its own down point, not dragging.
            mDownY = ev.getY();
            mDragging = false;
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE && !mRefreshing
                && ev.getY() - mDownY > mTouchSlop && !mTarget.canScrollVertically(-1)) {
            // Example: with a slop of 8 px and a down at y 100, a move to y 110 (10 > 8) starts
            // the pull, provided the content cannot scroll further up.
            mDragging = true;
            mHeader.onPrepare();
        }
        // Once this returns true the content stops getting the gesture, and later events come to
        // onTouchEvent.
        return mDragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Claiming the down lets later moves reach this view when no child took the
                // gesture.
                return true;
            case MotionEvent.ACTION_MOVE:
                if (mDragging) {
                    // Half the finger distance, never below 0. Example: down at 100, now at 260,
                    // gives an offset of 80.
                    setOffset((int) Math.max(0, (ev.getY() - mDownY) / 2));
                    mHeader.onMove(mOffset, false, false);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // A cancel also releases, so a cancelled pull that went far enough still
                // refreshes.
                if (mDragging) {
                    mDragging = false;
                    release();
                }
                return true;
            default:
                return super.onTouchEvent(ev);
        }
    }

    private void release() {
        mHeader.onRelease();
        // Example: with a minimum height of 120, an offset of 80 collapses the header, while 130
        // snaps it to 120 and refreshes.
        if (mOffset >= refreshHeight()) {
            mRefreshing = true;
            setOffset(refreshHeight());
            mHeader.onRefresh();
            // Without a listener the header still stays in the refreshing state until
            // setRefreshing(false).
            if (mListener != null) {
                mListener.onRefresh();
            }
        } else {
            setOffset(0);
            mHeader.onReset();
        }
    }

    /** How far the header must be pulled to refresh: its minimum height. */
    private int refreshHeight() {
        // With a minimum height of 0, every release refreshes.
        return mHeader.getMinimumHeight();
    }

    private void setOffset(int offset) {
        mOffset = offset;
        // In the vertical layout the content below shifts down by the same amount.
        mHeader.getLayoutParams().height = offset;
        mHeader.requestLayout();
    }
}
