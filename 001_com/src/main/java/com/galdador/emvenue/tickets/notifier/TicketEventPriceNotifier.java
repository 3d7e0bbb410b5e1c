package com.galdador.emvenue.tickets.notifier;

/**
 *  @Desc
 *   this interface is used to handle the call backs of the ticket event price info.
 */
public interface TicketEventPriceNotifier {

    public void ticketEventPriceSuccess(String res);
    public void ticketEventPriceFailure();
}
