package com.calverex.smart.message.base.activity.remind.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/** The tip above a message tab's pages (FragmentMessageTabBinding): a line of text. */
public class AlarmRemindTipView extends TextView {
    public AlarmRemindTipView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
