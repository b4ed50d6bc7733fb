package com.tuya.smart.widget.contact;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ListView;

import unnamed.ContactScroller;

/** A list with an index bar at its right edge (its adapter is a SectionIndexer): a tap on a letter jumps to it. */
public class ContactListView extends ListView {
    protected ContactScroller mScroller;
    protected boolean autoHide = false;

    public ContactListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        createScroller();
    }

    public void createScroller() {
        mScroller = new ContactScroller(getContext(), this);
        mScroller.setAutoHide(autoHide);
        mScroller.show();
    }

    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);
        if (mScroller != null) {
            mScroller.draw(canvas);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (mScroller != null && mScroller.onTouchEvent(ev)) {
            return true;
        }
        return super.onTouchEvent(ev);
    }
}
