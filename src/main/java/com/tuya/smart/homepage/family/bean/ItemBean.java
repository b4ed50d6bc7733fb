package com.tuya.smart.homepage.family.bean;

/** One item of the bottom bar: its icon and its name. */
public class ItemBean {
    private final int svgResId;
    private final int nameResId;

    public ItemBean(int svgResId, int nameResId) {
        this.svgResId = svgResId;
        this.nameResId = nameResId;
    }

    public int getSvgResId() {
        return svgResId;
    }

    public int getNameResId() {
        return nameResId;
    }
}
