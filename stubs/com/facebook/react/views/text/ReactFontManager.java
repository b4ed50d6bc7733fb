package com.facebook.react.views.text;

import android.graphics.Typeface;

import java.util.HashMap;
import java.util.Map;

/** Stand-in for React Native's font registry: the typefaces set for a family, by style. */
public class ReactFontManager {
    private static final ReactFontManager INSTANCE = new ReactFontManager();

    private final Map<String, Typeface> typefaces = new HashMap<>();

    public static ReactFontManager getInstance() {
        return INSTANCE;
    }

    public synchronized void setTypeface(String fontFamilyName, int style, Typeface typeface) {
        typefaces.put(fontFamilyName + "/" + style, typeface);
    }
}
