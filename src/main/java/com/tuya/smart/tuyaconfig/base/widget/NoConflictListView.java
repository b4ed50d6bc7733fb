package com.tuya.smart.tuyaconfig.base.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/** A list inside a scroll view: it takes the height of all its rows and leaves scrolling to the parent. */
public class NoConflictListView extends ListView {
    public NoConflictListView(Context context) {
        super(context);
    }

    public NoConflictListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
    }
}
