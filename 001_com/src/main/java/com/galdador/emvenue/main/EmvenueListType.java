/*
 * Names four list layouts, each tied to a fixed integer id from 1 to 4.
 */
package com.galdador.emvenue.main;

public enum EmvenueListType {

    LISTVIEW(1),
    GRIDVIEW(2),
    STAGGERED_GRIDVIEW(3),
    FLIPPER(4);

    private final int id;
    EmvenueListType(int id) { this.id = id; }
    public int getValue() { return id; }
}
