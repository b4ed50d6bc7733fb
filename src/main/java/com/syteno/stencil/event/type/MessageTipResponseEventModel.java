/*
 * An immutable answer, built by EventSender.sendMessageTipResponse. It repeats the request's id
 * and from so that the asker can recognise its own answer.
 */
package com.syteno.stencil.event.type;

/** The user's answer to the tip bar shown for a MessageTipRequestEventModel. */
public class MessageTipResponseEventModel {
    private final String id;
    private final int from;
    private final boolean resConfirmed;

    public MessageTipResponseEventModel(String id, int from, boolean resConfirmed) {
        this.id = id;
        this.from = from;
        this.resConfirmed = resConfirmed;
    }

    public String getId() {
        return id;
    }

    public int getFrom() {
        return from;
    }

    public boolean isResConfirmed() {
        return resConfirmed;
    }
}
