package com.galdador.emvenue.tickets.notifier;

/**
 *  @Desc
 *   this interface is used to handle the call backs of the ticket event search.
 */
public interface TicketEventSearchNotifier {

    public void ticketEventSearchSuccess(String res);
    public void ticketEventSearchFailure();
}
