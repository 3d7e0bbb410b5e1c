/*
 * Holds a seat block like TicketSeats, but keeps seat_num and last_seat as Strings while num_seats
 * stays an int, and has no block number or donation indicator. The accessors only store and return
 * values.
 */
package com.galdador.emvenue.tickets.holder;

public class TicketShopSeats {
	/**
	 * As text, an unset last_seat reads as null rather than 0 and no numeric range is enforced.
	 * Moving a value into TicketSeats needs a parse, which throws NumberFormatException on
	 * non-numeric text.
	 */
	String last_seat;
	/**
	 * num_seats defaults to 0 when unset, so an empty block and an unset count read the same.
	 */
	int num_seats;
	String price_code;
	String ga_indicator;
	String seat_num;
	String event_name;
	String seat_increment;
	String ticket_type_code;
	String row_name;
	String section_name;
	String order_line_item;

	public String getOrder_line_item() {
		return order_line_item;
	}

	public void setOrder_line_item(String order_line_item) {
		this.order_line_item = order_line_item;
	}

	public String getSection_name() {
		return section_name;
	}

	public void setSection_name(String section_name) {
		this.section_name = section_name;
	}

	public String getRow_name() {
		return row_name;
	}

	public void setRow_name(String row_name) {
		this.row_name = row_name;
	}

	public String getTicket_type_code() {
		return ticket_type_code;
	}

	public void setTicket_type_code(String ticket_type_code) {
		this.ticket_type_code = ticket_type_code;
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

	public String getSeat_num() {
		return seat_num;
	}

	public void setSeat_num(String seat_num) {
		this.seat_num = seat_num;
	}

	public int getNum_seats() {
		return num_seats;
	}

	public void setNum_seats(int num_seats) {
		this.num_seats = num_seats;
	}

	public String getPrice_code() {
		return price_code;
	}

	public void setPrice_code(String price_code) {
		this.price_code = price_code;
	}

	public String getLast_seat() {
		return last_seat;
	}

	public void setLast_seat(String last_seat) {
		this.last_seat = last_seat;
	}

}
