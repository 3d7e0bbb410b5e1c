/*
 * Venue types, each with a fixed integer ID that getValue returns for SDK launch calls.
 */
package com.galdador.emvenue.main;

public enum EmVenueType {

    BILLS(1), SABRES(2), HARBOR_CENTER(3), TRAILBLAZERS(4), PGA(5), WEM(6);

    private final int id;

    EmVenueType(int id) {
        this.id = id;
    }

    public int getValue() {
        return id;
    }
}
