package com.tuya.smart.camera.adapter.item;

import java.util.List;

/** A row of the camera panel's delegated list: its id and the objects it shows. */
public interface IDisplayableItem<T> {
    List getSubObjects();

    String getId();

    boolean updateValues(Object[] objArray);
}
