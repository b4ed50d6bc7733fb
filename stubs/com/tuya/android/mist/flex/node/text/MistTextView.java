package com.tuya.android.mist.flex.node.text;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/** Stand-in for the template renderer's text node. */
public class MistTextView extends TextView {
    public MistTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MistTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
