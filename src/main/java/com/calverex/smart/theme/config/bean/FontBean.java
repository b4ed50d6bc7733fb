package com.calverex.smart.theme.config.bean;

/** A theme's two fonts; empty: the system font. */
public class FontBean {
    private String f1;
    private String f2;

    public FontBean() {
    }

    public FontBean(String f1, String f2) {
        this.f1 = f1;
        this.f2 = f2;
    }
}
