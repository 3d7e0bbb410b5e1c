/*
 * Holds one ticket type within a price level: its codes, pricing method, price, required donation
 * indicator and access indicator, all as Strings with plain accessors.
 */
package com.galdador.emvenue.tickets.holder;

public class TicketType {
	String price_code;
	String pricing_method;
	String ticket_type_code;
	String required_donation_ind;
	/**
	 * price is text, and nothing here parses it or checks it against pricing_method. A caller
	 * totalling prices must convert each value and handle non-numeric ones.
	 */
	String price;
	String access_indicator;
	
	public String getTicket_type_code() {
		return ticket_type_code;
	}
	public void setTicket_type_code(String ticket_type_code) {
		this.ticket_type_code = ticket_type_code;
	}
	public String getPricing_method() {
		return pricing_method;
	}
	public void setPricing_method(String pricing_method) {
		this.pricing_method = pricing_method;
	}
	public String getPrice() {
		return price;
	}
	public void setPrice(String price) {
		this.price = price;
	}
	public String getRequired_donation_ind() {
		return required_donation_ind;
	}
	public void setRequired_donation_ind(String required_donation_ind) {
		this.required_donation_ind = required_donation_ind;
	}
	public String getPrice_code() {
		return price_code;
	}
	public void setPrice_code(String price_code) {
		this.price_code = price_code;
	}
	public String getAccess_indicator() {
		return access_indicator;
	}
	public void setAccess_indicator(String access_indicator) {
		this.access_indicator = access_indicator;
	}
	
}
