package com.calverex.smart.personal.center.plug.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/** The card's red badge: a count, or a dot when its text is empty; full display shows the whole count. */
public class BadgeView extends TextView {
    private boolean fullDisplay;

    public BadgeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public boolean isFullDisplay() {
        return fullDisplay;
    }

    public void setFullDisplay(boolean fullDisplay) {
        this.fullDisplay = fullDisplay;
    }
}
