package com.galdador.emvenue.tickets.notifier;

/**
 *  @Desc
 *   this interface is used to handle the call backs of the ticket event details.
 */
public interface TicketDetailsNotifier {

    public void ticketDetailsSuccess(String res);
    public void ticketDetailsFailure();
}
