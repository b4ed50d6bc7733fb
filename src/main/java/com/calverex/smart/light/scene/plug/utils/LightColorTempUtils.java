package com.calverex.smart.light.scene.plug.utils;

import android.graphics.Color;

/** Colours of the light scene editor. */
public class LightColorTempUtils {
    /** "RRGGBB" (opaque) or "RRGGBBAA" to a colour. */
    public static int hexToColor(String hex) {
        long value = Long.parseLong(hex, 16);
        if (hex.length() == 8) {
            return Color.argb((int) (value & 0xFF), (int) (value >> 24 & 0xFF), (int) (value >> 16 & 0xFF), (int) (value >> 8 & 0xFF));
        }
        return (int) (0xFF000000L | value);
    }
}
