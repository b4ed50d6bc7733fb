/*
 * A mutable tip request. Only from is fixed at construction; the texts and id are filled in
 * through setters before posting.
 */
package com.syteno.stencil.event.type;

/** Asks the pairing host to show a tip bar with confirm and cancel; from is the asking mode. */
public class MessageTipRequestEventModel {
    private final int from;
    /**
     * Sent back unchanged in MessageTipResponseEventModel together with from. The requester can
     * then match the answer to its own request.
     */
    private String id;
    private String tip;
    /**
     * Any text never set stays null. The request carries no default text.
     */
    private String cancelBtTxt;
    private String confirmBtTxt;
    /**
     * Starts true, so a request allows cancelling unless setAllowCancel(false) is called.
     */
    private boolean allowCancel = true;

    public MessageTipRequestEventModel(int from) {
        this.from = from;
    }

    public int getFrom() {
        return from;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTip() {
        return tip;
    }

    public void setTip(String tip) {
        this.tip = tip;
    }

    public String getCancelBtTxt() {
        return cancelBtTxt;
    }

    public void setCancelBtTxt(String cancelBtTxt) {
        this.cancelBtTxt = cancelBtTxt;
    }

    public String getConfirmBtTxt() {
        return confirmBtTxt;
    }

    public void setConfirmBtTxt(String confirmBtTxt) {
        this.confirmBtTxt = confirmBtTxt;
    }

    public boolean isAllowCancel() {
        return allowCancel;
    }

    public void setAllowCancel(boolean allowCancel) {
        this.allowCancel = allowCancel;
    }
}
