package com.galdador.emvenue.tickets.notifier;

/**
 *  @Desc
 *   this interface is used to handle the call backs of the abort shopping cart request.
 */
public interface TicketAbortCartNotifier {

    public void ticketAbortCartSuccess(String res);
    public void ticketAbortCartFailure();
}
