package com.tuya.smart.jsbridge.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/** Shown in place of a page that failed to load. */
public class WebErrorView extends TextView {
    public WebErrorView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
