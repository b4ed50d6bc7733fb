package com.syteno.stencil.bean.family;

/** Bus event: the rooms of the home changed (type 1: devices moved into rooms). */
public class RoomUpdateModel {
    private final int type;

    public RoomUpdateModel(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
