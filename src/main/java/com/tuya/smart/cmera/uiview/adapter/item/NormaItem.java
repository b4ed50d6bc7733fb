/*
 * Base for list items that carry primary and secondary text; getSubItems returns null, so a
 * subclass has no nested items unless it overrides it.
 */
package com.tuya.smart.cmera.uiview.adapter.item;

import java.util.List;

public abstract class NormaItem implements IDisplayableItem {
    String primary;
    String secondary;

    public enum LOCATE {START,MIDDLE,END,SINGLE}
    public String getPrimary() {
        return primary;
    }

    public String getSecondary() {
        return secondary;
    }

    @Override
    public List getSubItems() {
        return null;
    }
}
