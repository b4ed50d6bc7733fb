package com.calverex.smart.uispecs.component;

import android.content.Context;
import android.util.AttributeSet;

/** The newer UI kit's switch: the registry's SwitchButton. */
public class SwitchButton extends com.kyleduo.switchbutton.SwitchButton {
    public SwitchButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
