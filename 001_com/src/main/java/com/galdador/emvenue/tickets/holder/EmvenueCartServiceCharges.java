package com.galdador.emvenue.tickets.holder;

/**
 * One service charge of the ticket shopping cart; sc_amount is the charge in dollars.
 */
public class EmvenueCartServiceCharges {
	String sc_amount;

	public String getSc_amount() {
		return sc_amount;
	}
}
