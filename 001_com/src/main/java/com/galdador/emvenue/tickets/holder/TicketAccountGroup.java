/*
 * Wraps a single account group string, reachable outside the package only through its accessors.
 */
package com.galdador.emvenue.tickets.holder;

public class TicketAccountGroup {

    String account_group;

    public String getAccount_group() {
        return account_group;
    }

    public void setAccount_group(String account_group) {
        this.account_group = account_group;
    }

}
