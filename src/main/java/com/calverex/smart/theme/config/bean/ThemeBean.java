package com.calverex.smart.theme.config.bean;

import java.util.HashMap;

/** One variant of the theme (the default theme's dark one): colours, fonts, opacities, corners, mask opacity, custom colours. */
public class ThemeBean {
    private ColorBean colors;
    private FontBean font;
    private ColorAlphaBean colorAlpha;
    private CornerBean corner;
    private float maskAlpha;
    private HashMap<String, String> customColors;

    public ThemeBean() {
    }

    public ThemeBean(ColorBean colors, FontBean font, ColorAlphaBean colorAlpha, CornerBean corner, float maskAlpha,
                     HashMap<String, String> customColors) {
        this.colors = colors;
        this.font = font;
        this.colorAlpha = colorAlpha;
        this.corner = corner;
        this.maskAlpha = maskAlpha;
        this.customColors = customColors;
    }

    public ColorBean getColors() {
        return colors;
    }
}
