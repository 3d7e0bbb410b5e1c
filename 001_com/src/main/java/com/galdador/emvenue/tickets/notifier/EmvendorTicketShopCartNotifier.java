package com.galdador.emvenue.tickets.notifier;

/**
 *  @Desc
 *   this interface is used to handle the call backs of the ticket shopping cart.
 */
public interface EmvendorTicketShopCartNotifier {

    public void emvendorTicketShopCartSuccess(String res);
    public void emvendorTicketShopCartFailure();
}
