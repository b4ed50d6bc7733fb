package com.calverex.smart.personal_mall.bean;

/** The mall's login ticket, appended to the mall page's address. */
public class TicketBean {
    private String ticket;

    public String getTicket() {
        return ticket;
    }

    public void setTicket(String ticket) {
        this.ticket = ticket;
    }
}
