package com.calverex.smart.message.base.event;

/** A message list is in edit mode with count messages selected. */
public class MessageInEdit {
    public final int count;

    public MessageInEdit(int count) {
        this.count = count;
    }
}
