package com.galdador.emvenue.tickets.notifier;

/**
 *  @Desc
 *   this interface is used to handle the call backs of the ticket check out.
 */
public interface EmvendorTicketCartNotifer {

    public void emvendorTicketCartSuccess(String res);
    public void emvendorTicketCartFailure();
}
