package com.tuya.android.mist.flex.node.button;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

/** Stand-in for the template renderer's button node. */
public class MistButton extends Button {
    public MistButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
