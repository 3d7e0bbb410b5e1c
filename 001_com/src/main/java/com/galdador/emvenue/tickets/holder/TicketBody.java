/*
 * Groups a TicketHeader with one TicketCommand in command1; both start null and are set
 * independently through the accessors.
 */
package com.galdador.emvenue.tickets.holder;

public class TicketBody{

    TicketHeader header;
    TicketCommand command1;

    public TicketHeader getHeader() {
        return header;
    }

    public void setHeader(TicketHeader header) {
        this.header = header;
    }

    public TicketCommand getCommand1() {
        return command1;
    }

    public void setCommand1(TicketCommand command1) {
        this.command1 = command1;
    }

}
