package com.galdador.emvenue.tickets.notifier;

/**
 *  @Desc
 *   this interface is used to handle the call backs of the return of held seats.
 */
public interface TicketDeleteSeatsNotifer {

    public void ticketDeleteSeatsSuccess(String res);
    public void ticketSDeleteSeatsFailure();
}
