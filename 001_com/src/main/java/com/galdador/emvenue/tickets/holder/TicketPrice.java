/*
 * Describes one price level: its codes, description, full price, seat and per-transaction limits
 * and display color as Strings, plus a list of TicketType entries. The accessors store and return
 * the list reference itself, so changes to it are shared through either side.
 */
package com.galdador.emvenue.tickets.holder;

import java.util.ArrayList;

public class TicketPrice {
	String parent_price_code;
	String price_code_description;
	/**
	 * Limits and prices are text, so nothing here checks that min_tickets_per_tran is at most
	 * max_tickets_per_tran or that full_price is a number.
	 */
	String full_price;
	String max_contig_seats;
	String min_tickets_per_tran;
	String color;
	String total_avail_seats;
	/**
	 * Each TicketType carries its own price_code, and nothing here checks that it matches this
	 * level's codes.
	 */
	ArrayList<TicketType> ticket_type;
	 String max_tickets_per_tran;
	 
	public String getTotal_avail_seats() {
		return total_avail_seats;
	}
	public void setTotal_avail_seats(String total_avail_seats) {
		this.total_avail_seats = total_avail_seats;
	}
	public String getColor() {
		return color;
	}
	public void setColor(String color) {
		this.color = color;
	}
	public String getMin_tickets_per_tran() {
		return min_tickets_per_tran;
	}
	public void setMin_tickets_per_tran(String min_tickets_per_tran) {
		this.min_tickets_per_tran = min_tickets_per_tran;
	}
	public String getMax_contig_seats() {
		return max_contig_seats;
	}
	public void setMax_contig_seats(String max_contig_seats) {
		this.max_contig_seats = max_contig_seats;
	}
	public ArrayList<TicketType> getTicket_type() {
		return ticket_type;
	}
	public void setTicket_type(ArrayList<TicketType> ticket_type) {
		this.ticket_type = ticket_type;
	}
	public String getMax_tickets_per_tran() {
		return max_tickets_per_tran;
	}
	public void setMax_tickets_per_tran(String max_tickets_per_tran) {
		this.max_tickets_per_tran = max_tickets_per_tran;
	}
	public String getParent_price_code() {
		return parent_price_code;
	}
	public void setParent_price_code(String parent_price_code) {
		this.parent_price_code = parent_price_code;
	}
	public String getPrice_code_description() {
		return price_code_description;
	}
	public void setPrice_code_description(String price_code_description) {
		this.price_code_description = price_code_description;
	}
	public String getFull_price() {
		return full_price;
	}
	public void setFull_price(String full_price) {
		this.full_price = full_price;
	}

}
