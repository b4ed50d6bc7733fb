/*
 * Carries a theme's colour strings as plain data. Only b1 and m1 have getters, and ThingTheme
 * parses those with Color.parseColor, so a malformed string fails when it is read, not when it is
 * stored.
 */
package com.calverex.smart.theme.config.bean;

/** A theme's colours (#RRGGBB): backgrounds b1 to b6, main colours m1 to m5. */
public class ColorBean {
    private String b1, b2, b3, b4, b5, b6;
    private String m1, m2, m3, m4, m5;

    public ColorBean() {
    }

    public ColorBean(String b1, String b2, String b3, String b4, String b5, String b6,
                     String m1, String m2, String m3, String m4, String m5) {
        this.b1 = b1;
        this.b2 = b2;
        this.b3 = b3;
        this.b4 = b4;
        this.b5 = b5;
        this.b6 = b6;
        this.m1 = m1;
        this.m2 = m2;
        this.m3 = m3;
        this.m4 = m4;
        this.m5 = m5;
    }

    public String getB1() {
        return b1;
    }

    public String getM1() {
        return m1;
    }
}
