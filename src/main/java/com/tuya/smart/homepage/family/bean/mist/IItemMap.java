package com.tuya.smart.homepage.family.bean.mist;

/** How a device row's template shows its room and status tip. */
public interface IItemMap {
    boolean showRoomInfo();

    boolean isStrongTipBg();

    String getStatusTipColor();

    String getStatusTipBgColor();
}
