package com.calverex.smart.uispecs.component.seekbar.enums;

/** A light card's slider: hue, brightness in percent or in thousandths, or colour temperature. */
public enum LightSeekBarStyle {
    COLOUR, BRIGHT, BRIGHT_THOUSAND, TEMP
}
