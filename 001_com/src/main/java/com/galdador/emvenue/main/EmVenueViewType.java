package com.galdador.emvenue.main;

/**
 * Enum {@code EmVenueViewType} lists the venue views and their ids.
 *
 */

public enum EmVenueViewType {

    /**
     * Each view has a fixed numeric id from 201 to 211, and 205 is not assigned.
     */
    EMVENUE_ACCOUNTMANAGER(201), EMVENUEVIEW_WALLET(202), EMVENUE_MYORDERS(203), EMVENUEVIEW_SHOP(204),EMVENUEVIEW_MAP(206),EMVENUEVIEW_USERPROFILE(207),EMVENUEVIEW_EVENTS(208),EMVENUEVIEW_SETTINGS(209),EMVENUEVIEW_ABOUT(210),EMVENUEVIEW_TRANSPORT(211);

	private final int id;

	private EmVenueViewType(int id) {
		this.id = id;
	}

	public int getValue() {
		return id;
	}
}
