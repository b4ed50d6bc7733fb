package com.tuya.smart.personal.base.item;

/** A row of the message list, shown plainly or with a check box in select mode. */
public interface IDisplayableItem {
    enum DisplayType {
        NORMAL, CHOOSE
    }

    String getId();

    String getTitle();

    String getTime();

    String getImageUrl();

    String getActionUrl();

    DisplayType getDisplayType();

    void setDisplayType(DisplayType displayType);

    boolean isChecked();

    void setChecked(boolean checked);
}
