package com.calverex.smart.light.scene.plug.utils;

/** Numbers of the light scene editor. */
public class LightMathUtil {
    public static int clamp(int value, int min, int max) {
        return Math.max(min, Math.min(max, value));
    }

    /** The value in [y0, y1] at the place of x in [x0, x1]. */
    public static int interpolate(int x, int x0, int x1, int y0, int y1) {
        return x1 == x0 ? y0 : y0 + (x - x0) * (y1 - y0) / (x1 - x0);
    }

    /** A mix_rgbcw work mode ("white", "colour" or "white_colour") with its white channel on. */
    public static boolean isWhiteOn(String mixMode) {
        return mixMode != null && mixMode.contains("white");
    }

    public static boolean isColourOn(String mixMode) {
        return mixMode != null && mixMode.contains("colour");
    }
}
