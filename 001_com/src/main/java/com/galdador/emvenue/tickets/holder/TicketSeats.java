/*
 * Describes a block of seats in a row and section of an event: the first seat number, last seat,
 * count and increment, plus price, ticket type and order line codes. seat_num, last_seat and
 * num_seats are ints that default to 0, and the rest are Strings that default to null.
 */
package com.galdador.emvenue.tickets.holder;

public class TicketSeats {
	int last_seat;
	int num_seats;
	String price_code;
	String ticket_type_code;
	String ga_indicator;
	String row_name;
	int seat_num;
	String event_name;
	String section_name;
	/**
	 * seat_increment is text while the seat numbers are ints, and nothing here computes num_seats
	 * from seat_num, last_seat and the increment. The caller must keep all three consistent: for
	 * example, seats 1 to 9 stepping by 2 give 5 seats, yet this class would hold 6 just as
	 * readily.
	 */
	String seat_increment;
	String order_line_item;
	String block_number;
	String required_donation_ind;

	public String getRow_name() {
		return row_name;
	}
	public void setRow_name(String row_name) {
		this.row_name = row_name;
	}
	public String getOrder_line_item() {
		return order_line_item;
	}
	public void setOrder_line_item(String order_line_item) {
		this.order_line_item = order_line_item;
	}
	public String getBlock_number() {
		return block_number;
	}
	public void setBlock_number(String block_number) {
		this.block_number = block_number;
	}
	public int getSeat_num() {
		return seat_num;
	}
	public void setSeat_num(int seat_num) {
		this.seat_num = seat_num;
	}
	public String getRequired_donation_ind() {
		return required_donation_ind;
	}
	public void setRequired_donation_ind(String required_donation_ind) {
		this.required_donation_ind = required_donation_ind;
	}
	public String getSection_name() {
		return section_name;
	}
	public void setSection_name(String section_name) {
		this.section_name = section_name;
	}
	public String getSeat_increment() {
		return seat_increment;
	}
	public void setSeat_increment(String seat_increment) {
		this.seat_increment = seat_increment;
	}
	public String getEvent_name() {
		return event_name;
	}
	public void setEvent_name(String event_name) {
		this.event_name = event_name;
	}
	public String getGa_indicator() {
		return ga_indicator;
	}
	public void setGa_indicator(String ga_indicator) {
		this.ga_indicator = ga_indicator;
	}
	public String getTicket_type_code() {
		return ticket_type_code;
	}
	public void setTicket_type_code(String ticket_type_code) {
		this.ticket_type_code = ticket_type_code;
	}
	public int getLast_seat() {
		return last_seat;
	}
	public void setLast_seat(int last_seat) {
		this.last_seat = last_seat;
	}
	public String getPrice_code() {
		return price_code;
	}
	public void setPrice_code(String price_code) {
		this.price_code = price_code;
	}
	public int getNum_seats() {
		return num_seats;
	}
	public void setNum_seats(int num_seats) {
		this.num_seats = num_seats;
	}
	
}
