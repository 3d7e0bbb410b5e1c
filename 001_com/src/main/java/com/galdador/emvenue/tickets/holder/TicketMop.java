/*
 * Holds one payment entry of mode, type and amount as Strings; the amount is text, so no
 * arithmetic or rounding happens here.
 */
package com.galdador.emvenue.tickets.holder;

public class TicketMop {
	String Auth_mode;
	String Pmt_type;
	String Amount;
	public String getAuth_mode() {
		return Auth_mode;
	}
	public void setAuth_mode(String auth_mode) {
		Auth_mode = auth_mode;
	}
	public String getPmt_type() {
		return Pmt_type;
	}
	public void setPmt_type(String pmt_type) {
		Pmt_type = pmt_type;
	}
	public String getAmount() {
		return Amount;
	}
	public void setAmount(String amount) {
		Amount = amount;
	}
	
}
