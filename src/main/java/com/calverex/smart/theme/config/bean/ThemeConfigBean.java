/*
 * Holds the whole app theme as plain data: the light values at the top level and the dark variant
 * in black, which ThingTheme chooses between by night mode.
 */
package com.calverex.smart.theme.config.bean;

import java.util.HashMap;

/** The app's theme: the light values, the mask opacity, the dark variant (black), custom colours and corners. */
public class ThemeConfigBean {
    private ColorBean colors;
    private FontBean font;
    private ColorAlphaBean colorAlpha;
    private CornerBean corner;
    /**
     * This is a boxed Float, unlike ThemeBean's float, so it can be null; unboxing a null throws
     * NullPointerException.
     */
    private Float maskAlpha;
    /**
     * Must be set for night mode, since ThingTheme reads black's colours without a null check.
     */
    private ThemeBean black;
    private HashMap<String, String> customColors;
    private CustomCornerValuesBean customCornerValues;

    public ThemeConfigBean() {
    }

    public ThemeConfigBean(ColorBean colors, FontBean font, ColorAlphaBean colorAlpha, CornerBean corner, Float maskAlpha,
                           ThemeBean black, HashMap<String, String> customColors, CustomCornerValuesBean customCornerValues) {
        this.colors = colors;
        this.font = font;
        this.colorAlpha = colorAlpha;
        this.corner = corner;
        this.maskAlpha = maskAlpha;
        this.black = black;
        this.customColors = customColors;
        this.customCornerValues = customCornerValues;
    }

    public ColorBean getColors() {
        return colors;
    }

    public ThemeBean getBlack() {
        return black;
    }
}
