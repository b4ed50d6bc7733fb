/*
 * Checkable list item with text, an enabled flag that defaults to true, a checked flag and its own
 * NONE/ON/OFF status, plus NormaItem's primary and secondary text.
 */
package com.tuya.smart.cmera.uiview.adapter.item;

public class CheckClickItem extends NormaItem {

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


    public enum CHECK_STATUS {NONE, ON, OFF}

    public CHECK_STATUS getCheckStatus() {
        return checkStatus;
    }
}
