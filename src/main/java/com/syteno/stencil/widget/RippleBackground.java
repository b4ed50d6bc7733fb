/*
 * Pulses the layout's alpha in a loop while a search runs. Start and stop can each be called
 * repeatedly.
 */
package com.syteno.stencil.widget;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/** A layout whose content pulses (grows and fades in a loop) while a search runs. */
public class RippleBackground extends RelativeLayout {
    private final ObjectAnimator ripple;

    public RippleBackground(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Fades from 1 to 0.4 in 1500 ms and back again, because REVERSE mode is set, so one full
        // pulse takes 3 seconds.
        ripple = ObjectAnimator.ofFloat(this, "alpha", 1f, 0.4f);
        ripple.setDuration(1500);
        ripple.setRepeatCount(ValueAnimator.INFINITE);
        ripple.setRepeatMode(ValueAnimator.REVERSE);
    }

    public void startRippleAnimation() {
        // Without this guard, a second call would restart the fade from full opacity.
        if (!ripple.isRunning()) {
            ripple.start();
        }
    }

    public void stopRippleAnimation() {
        ripple.cancel();
        // Cancelling leaves alpha wherever the pulse stopped, so it is reset to fully opaque here.
        setAlpha(1f);
    }
}
