package com.galdador.emvenue.tickets.holder;

public class EmvenueCartServiceCharges {
}
