package com.galdador.emvenue.tickets.notifier;

/**
 *  @Desc
 *   this interface is used to handle the call backs of the ticket customer query and sign up.
 */
public interface TicketCustomerQueryNotifier {

    public void ticketCustomerQuerySuccess(String res);
    public void ticketCustomerQueryFailure();
}
