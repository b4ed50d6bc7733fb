package com.syteno.stencil.utils;

import com.syteno.stencil.app.StencilApp;

import java.io.File;

/** Files of the downloaded device panels: a panel's main bundle and the panels' icon font. */
public class TYRCTFileUtil {
    private static final String MAIN_BUNDLE = "main.jsbundle";
    private static final String FONTS_FILE = "rn_fonts/iconfont.ttf";

    public static String RNUIMainPath(String uiPath) {
        return uiPath + File.separator + MAIN_BUNDLE;
    }

    public static String getFontsFileName() {
        return new File(StencilApp.context.getFilesDir(), FONTS_FILE).getAbsolutePath();
    }

    public static void deleteFontsFile() {
        new File(getFontsFileName()).delete();
    }
}
