package com.tuya.smart.cmera.uiview.adapter.item;

import java.util.List;

/** A row of the panel dialog's list; getSubItems holds its nested rows, or null. */
public interface IDisplayableItem {
    List getSubItems();
}
