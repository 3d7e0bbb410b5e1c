package com.galdador.emvenue.tickets.notifier;

/**
 *  @Desc
 *   this interface is used to handle the call backs of the ticket payment request.
 */
public interface TicketPaymentNotifier {

    public void ticketPaymentSuccess(String res);
    public void ticketPaymentFailure();
}
