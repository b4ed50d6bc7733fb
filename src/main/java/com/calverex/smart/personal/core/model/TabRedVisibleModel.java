package com.calverex.smart.personal.core.model;

/** Event: whether the message tab shows its red dot. */
public class TabRedVisibleModel {
    public final boolean visible;

    public TabRedVisibleModel(boolean visible) {
        this.visible = visible;
    }
}
