/*
 * Pairs a ticket type code with a seat count, both strings, so whoever uses the count must parse
 * it.
 */
package com.galdador.emvenue.tickets.holder;

public class SeatTicketType {

    String ticket_type_code;
    String num_seats;

    public String getTicket_type_code() {
        return ticket_type_code;
    }

    public void setTicket_type_code(String ticket_type_code) {
        this.ticket_type_code = ticket_type_code;
    }

    public String getNum_seats() {
        return num_seats;
    }

    public void setNum_seats(String num_seats) {
        this.num_seats = num_seats;
    }
}
