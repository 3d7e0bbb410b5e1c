package com.galdador.emkit.main;

/**
 * Provides the Enum values for UI card Id
 *
 */
public enum EmViewType {
	/*
	 * @function for ScavengerList
	 */
	EMVIEW_SCAVENGERLIST(100), 
	EMVIEW_SCAVENGERCARDS(101), 
	EMVIEW_MAP(102), 
	EMVIEW_DEVICES(103), 
	EMVIEW_SETTINGS(104), 
	EMVIEW_CARDS(105), 
	EMVIEW_MANAGEWALLET(200), 
	EMVIEW_LOYALTYCARD(201), 
	EMVIEW_HOME(202), 
	EMVIEW_SIGNIN(203), 
	EMVIEW_MEMBERLOGIN(204), 
	EMVIEW_ABOUT(205),
	EMVIEW_SHOP(206),
	
	EMVIEW_WALLET(207);

	/*
	 * Prime constructor
	 * 
	 * @param id the value to look in the view
	 */
	EmViewType(int id) {
		this.id = id;

	}

	/**
	 * @return viewId the id of the view to look for
	 */
	public int getValue() {
		return id;
	}

	/**
	 * The ids fall in two ranges, 100–105 and 200–207, and are not the ordinals.
	 */
	private final int id;
}
