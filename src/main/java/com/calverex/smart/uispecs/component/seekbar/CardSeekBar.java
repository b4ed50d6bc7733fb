/*
 * Sets the SeekBar's maximum from the chosen style and forwards only the start and the end of a
 * drag, each with the progress read at that moment.
 */
package com.calverex.smart.uispecs.component.seekbar;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.SeekBar;

import com.calverex.smart.uispecs.component.seekbar.enums.LightSeekBarStyle;

/**
 * A light card's slider. Its style sets the range: hue 0-360 (COLOUR), brightness 0-100 (BRIGHT) or
 * 0-1000 (BRIGHT_THOUSAND), colour temperature 0-1000 (TEMP). The listener hears a drag start
 * (onStartTrackingTouch) and its end (onStopTrackingTouch) with the progress.
 */
public class CardSeekBar extends SeekBar {
    public interface OnLightSeekBarChangeListener {
        void onStartTrackingTouch(int currentProgress);

        void onStopTrackingTouch(int progress);
    }

    private LightSeekBarStyle currentStyle = LightSeekBarStyle.BRIGHT;

    public CardSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Applies the default BRIGHT style, so the max is 100 before any style is set.
        setCurrentStyle(currentStyle);
    }

    public LightSeekBarStyle getCurrentStyle() {
        return currentStyle;
    }

    public void setCurrentStyle(LightSeekBarStyle style) {
        currentStyle = style;
        // COLOUR gives 360, BRIGHT gives 100, and every other style (BRIGHT_THOUSAND, TEMP) gives
        // 1000. setMax clamps a larger progress: 800 under TEMP becomes 100 after a switch to
        // BRIGHT.
        setMax(style == LightSeekBarStyle.COLOUR ? 360 : style == LightSeekBarStyle.BRIGHT ? 100 : 1000);
    }

    public void setCardProgress(int progress) {
        setProgress(progress);
    }

    public void setOnLightSeekBarChangeListener(final OnLightSeekBarChangeListener listener) {
        // A SeekBar holds one change listener, so this replaces any listener set earlier.
        setOnSeekBarChangeListener(new OnSeekBarChangeListener() {
            // Moves during the drag are dropped; callers only hear the start and the stop.
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                listener.onStartTrackingTouch(seekBar.getProgress());
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                listener.onStopTrackingTouch(seekBar.getProgress());
            }
        });
    }
}
