package com.tuya.android.mist.flex;

import com.tuya.android.mist.flex.template.TemplateObject;

import java.util.Map;

/**
 * Stand-in for the template renderer's controller: the template names its subclass, which gets the
 * node events as public methods (NodeEvent, Object) and gives the state the template binds.
 */
public abstract class ItemController {
    protected final MistItem mistItem;

    public ItemController(MistItem mistItem) {
        this.mistItem = mistItem;
    }

    public TemplateObject initialState() {
        return new TemplateObject();
    }

    /** Merges the values into the item's state and binds the template's views to it again. */
    public void updateState(Map state) {
        mistItem.updateState(state);
    }

    public void destroy() {
    }
}
