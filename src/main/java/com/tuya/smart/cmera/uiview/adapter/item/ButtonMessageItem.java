/*
 * Read-only list item with a text label, an enabled flag that starts true, a checked flag and a
 * three-state check status, on top of NormaItem's primary and secondary text.
 */
package com.tuya.smart.cmera.uiview.adapter.item;

public class ButtonMessageItem extends NormaItem {
    String text;
    boolean enabled = true;
    boolean checked;
    CHECK_STATUS checkStatus;

    public String getText() {
        return text;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public boolean isChecked() {
        return checked;
    }

    public enum CHECK_STATUS {
        NONE, ON, OFF
    }

    public CHECK_STATUS getCheckStatus() {
        return checkStatus;
    }
}
