package com.calverex.smart.theme.config.bean;

/** A theme's three corner styles (e.g. "angle"). */
public class CornerBean {
    private String c1;
    private String c2;
    private String c3;

    public CornerBean() {
    }

    public CornerBean(String c1, String c2, String c3) {
        this.c1 = c1;
        this.c2 = c2;
        this.c3 = c3;
    }
}
