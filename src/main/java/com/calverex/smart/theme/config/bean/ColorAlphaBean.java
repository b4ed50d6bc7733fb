/*
 * Carries nine opacity values as plain data, filled all at once by the full constructor; the empty
 * constructor leaves every level at 0.
 */
package com.calverex.smart.theme.config.bean;

/** A theme's nine opacity levels (0 to 1). */
public class ColorAlphaBean {
    private float n1, n2, n3, n4, n5, n6, n7, n8, n9;

    public ColorAlphaBean() {
    }

    public ColorAlphaBean(float n1, float n2, float n3, float n4, float n5, float n6, float n7, float n8, float n9) {
        this.n1 = n1;
        this.n2 = n2;
        this.n3 = n3;
        this.n4 = n4;
        this.n5 = n5;
        this.n6 = n6;
        this.n7 = n7;
        this.n8 = n8;
        this.n9 = n9;
    }
}
