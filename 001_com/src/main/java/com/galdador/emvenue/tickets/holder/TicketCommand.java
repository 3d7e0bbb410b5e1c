/*
 * Carries one request or response as a flat, mutable bag of values. Scalar inputs and outputs are
 * Strings, and lists and arrays hold nested holder objects such as customers, prices, seats and
 * payment entries. Every accessor only stores or returns the field reference, with no copying,
 * validation or conversion. A list or array passed in therefore stays shared with the caller, and
 * later edits on either side show through. All reference fields stay null until set.
 */
package com.galdador.emvenue.tickets.holder;

import java.util.ArrayList;

/**
 * Fields have package access, so other classes in this package can read or write them directly and
 * bypass the accessors.
 */
public class TicketCommand {
	String cmd;
	String dsn;
	String uid;
	String event_name;
	String ref;
	String error_detail;
	String result;
	String acct_id;
	String site_name;
	String email;
	String call_reason;
	String start_date;
	String end_date;
	ArrayList<TicketAccountGroup> account_groups;
	String logon_attempts;
	String other_info_9;
	TicketCustomer customer;
	String change_pin;
	String account_id_list;
	String pin;
	ArrayList<TicketPrice> pricing;
	ArrayList<Ticketevents> events;
	String event_filter;
	String event_filter_type;
	ArrayList<SeatTicketType> ticket_type;
	String sql_code;
	String price_code;
	/**
	 * Counts such as count and return_count are kept as text. Nothing here parses them, so a
	 * caller doing arithmetic must convert them and handle non-numeric text itself.
	 */
	String count;
	String[] hold_classes;
	String return_count;
	/**
	 * order_num and Order_num differ only in case and are separate fields. The array is reached
	 * through the _StringArray accessors, while getOrder_num and setOrder_num touch the single
	 * String.
	 */
	String[] order_num;
	String Order_num;
	/**
	 * Boxed Integer elements may be null, so unboxing an element without a check can throw
	 * NullPointerException.
	 */
	Integer[] order_line_item;
	ArrayList<TicketShopSeats> seats;
	ArrayList<EmvenueCartServiceCharges> service_charges;
	ArrayList<EmvenueCartItems> cart_items;
	ArrayList<TicketMop> mop;
	String Ext_trans_id;
	/**
	 * Order_num_in and order_num_out are separate fields, and both are distinct from Order_num and
	 * order_num. Setting one leaves the others unchanged.
	 */
	String Order_num_in; 
	String order_num_out;
	
	public String getAcct_id() {
		return acct_id;
	}
	public void setAcct_id(String acct_id) {
		this.acct_id = acct_id;
	}
	public String getExt_trans_id() {
		return Ext_trans_id;
	}
	/**
	 * The parameter differs from the field only in case, so the assignment needs no this prefix.
	 */
	public void setExt_trans_id(String ext_trans_id) {
		Ext_trans_id = ext_trans_id;
	}
	public ArrayList<TicketMop> getMop() {
		return mop;
	}
	public void setMop(ArrayList<TicketMop> mop) {
		this.mop = mop;
	}
	/**
	 * Stores the caller's array itself, so later writes to its elements also change this command's
	 * value.
	 */
	public void setOrder_num_StringArray(String[] order_num){
		this.order_num=order_num;
	}
	public String [] getOrder_num_StringArray(){
		return order_num;
	}
	public ArrayList<TicketShopSeats> getSeats() {
		return seats;
	}
	public void setSeats(ArrayList<TicketShopSeats> seats) {
		this.seats = seats;
	}
	public String getOrder_num_in() {
		return Order_num_in;
	}
	public void setOrder_num_in(String order_num_in) {
		Order_num_in = order_num_in;
	}
	public ArrayList<EmvenueCartServiceCharges> getService_charges() {
		return service_charges;
	}
	public void setService_charges(
			ArrayList<EmvenueCartServiceCharges> service_charges) {
		this.service_charges = service_charges;
	}
	public ArrayList<EmvenueCartItems> getCart_items() {
		return cart_items;
	}
	public void setCart_items(ArrayList<EmvenueCartItems> cart_items) {
		this.cart_items = cart_items;
	}
	public String getOrder_num() {
		return Order_num;
	}
	/**
	 * Sets only the single String Order_num and leaves the order_num array set through
	 * setOrder_num_StringArray as it is.
	 */
	public void setOrder_num(String order_num) {
		Order_num = order_num;
	}
	public Integer[] getOrder_line_item() {
		return order_line_item;
	}
	public void setOrder_line_item(Integer[] order_line_item) {
		this.order_line_item = order_line_item;
	}
	public String getOrder_num_out() {
		return order_num_out;
	}
	public void setOrder_num_out(String order_num_out) {
		this.order_num_out = order_num_out;
	}
	public String getReturn_count() {
		return return_count;
	}
	public void setReturn_count(String return_count) {
		this.return_count = return_count;
	}
	public String[] getHold_classes() {
		return hold_classes;
	}
	public void setHold_classes(String[] hold_classes) {
		this.hold_classes = hold_classes;
	}
	public String getCount() {
		return count;
	}
	public void setCount(String count) {
		this.count = count;
	}
	public String getPrice_code() {
		return price_code;
	}
	public void setPrice_code(String price_code) {
		this.price_code = price_code;
	}
	public ArrayList<SeatTicketType> getTicket_type() {
		return ticket_type;
	}
	public void setTicket_type(ArrayList<SeatTicketType> ticket_type) {
		this.ticket_type = ticket_type;
	}
	public String getSql_code() {
		return sql_code;
	}
	public void setSql_code(String sql_code) {
		this.sql_code = sql_code;
	}
	public ArrayList<Ticketevents> getEvents() {
		return events;
	}
	public void setEvents(ArrayList<Ticketevents> events) {
		this.events = events;
	}
	public String getEvent_filter() {
		return event_filter;
	}
	public void setEvent_filter(String event_filter) {
		this.event_filter = event_filter;
	}
	public String getEvent_filter_type() {
		return event_filter_type;
	}
	public void setEvent_filter_type(String event_filter_type) {
		this.event_filter_type = event_filter_type;
	}
	public String getCmd() {
		return cmd;
	}
	public void setCmd(String cmd) {
		this.cmd = cmd;
	}
	public String getDsn() {
		return dsn;
	}
	public void setDsn(String dsn) {
		this.dsn = dsn;
	}
	public String getUid() {
		return uid;
	}
	public void setUid(String uid) {
		this.uid = uid;
	}
	public String getEvent_name() {
		return event_name;
	}
	public void setEvent_name(String event_name) {
		this.event_name = event_name;
	}
	public String getRef() {
		return ref;
	}
	public void setRef(String ref) {
		this.ref = ref;
	}
	public String getError_detail() {
		return error_detail;
	}
	public void setError_detail(String error_detail) {
		this.error_detail = error_detail;
	}
	public String getResult() {
		return result;
	}
	public void setResult(String result) {
		this.result = result;
	}
	public String getSite_name() {
		return site_name;
	}
	public void setSite_name(String site_name) {
		this.site_name = site_name;
	}
	public String getEmail() {
		return email;
	}
	public void setEmail(String email) {
		this.email = email;
	}
	public String getCall_reason() {
		return call_reason;
	}
	public void setCall_reason(String call_reason) {
		this.call_reason = call_reason;
	}
	public String getStart_date() {
		return start_date;
	}
	public void setStart_date(String start_date) {
		this.start_date = start_date;
	}
	public String getEnd_date() {
		return end_date;
	}
	public void setEnd_date(String end_date) {
		this.end_date = end_date;
	}
	public ArrayList<TicketAccountGroup> getAccount_groups() {
		return account_groups;
	}
	public void setAccount_groups(ArrayList<TicketAccountGroup> account_groups) {
		this.account_groups = account_groups;
	}
	public String getLogon_attempts() {
		return logon_attempts;
	}
	public void setLogon_attempts(String logon_attempts) {
		this.logon_attempts = logon_attempts;
	}
	public String getOther_info_9() {
		return other_info_9;
	}
	public void setOther_info_9(String other_info_9) {
		this.other_info_9 = other_info_9;
	}
	public TicketCustomer getCustomer() {
		return customer;
	}
	public void setCustomer(TicketCustomer customer) {
		this.customer = customer;
	}
	public String getChange_pin() {
		return change_pin;
	}
	public void setChange_pin(String change_pin) {
		this.change_pin = change_pin;
	}
	public String getAccount_id_list() {
		return account_id_list;
	}
	public void setAccount_id_list(String account_id_list) {
		this.account_id_list = account_id_list;
	}
	public String getPin() {
		return pin;
	}
	public void setPin(String pin) {
		this.pin = pin;
	}
	public ArrayList<TicketPrice> getPricing() {
		return pricing;
	}
	public void setPricing(ArrayList<TicketPrice> pricing) {
		this.pricing = pricing;
	}


}
