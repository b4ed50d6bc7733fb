/*
 * Displayable button row that exposes a label, a value and one of three colours; it has no nested
 * entries, so getSubItems returns null.
 */
package com.tuya.smart.cmera.uiview.adapter.item;

import java.util.List;

public class ButtonUpdateItem implements IDisplayableItem {
    String label;
    String value;
    ButtonColor color;
    public String getValue() {
        return value;
    }

    public String getLabel() {
        return label;
    }

    @Override
    public List getSubItems() {
        return null;
    }

    public ButtonColor getColor() {
        return color;
    }

    public enum ButtonColor {BLACK, BLUE, WHITE}

}
