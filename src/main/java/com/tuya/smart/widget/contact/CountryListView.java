/*
 * A ContactListView that creates its own ContactScroller, enabled, with index bar colour -1, and
 * shows or hides it at once to match the inherited autoHide flag.
 */
package com.tuya.smart.widget.contact;

import android.content.Context;
import android.util.AttributeSet;

import unnamed.ContactScroller;

public class CountryListView extends ContactListView {
    public CountryListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void createScroller() {
        mScroller = new ContactScroller(getContext(), this);
        mScroller.setAutoHide(autoHide);
        mScroller.setEnabled(true);
        mScroller.setIndexBarColor(-1);
        // With autoHide on, the scroller starts hidden; otherwise it starts visible.
        if (autoHide) {
            mScroller.hide();
        } else {
            mScroller.show();
        }
    }
}
