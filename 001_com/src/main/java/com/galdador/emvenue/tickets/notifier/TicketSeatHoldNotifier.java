package com.galdador.emvenue.tickets.notifier;

/**
 *  @Desc
 *   this interface is used to handle the call backs of the seats hold request.
 */
public interface TicketSeatHoldNotifier {

    public void ticketSeatHoldSuccess(String res);
    public void ticketSeatHoldFailure();
}
