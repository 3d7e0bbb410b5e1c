package com.galdador.emkit.main.vendor;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * One selectable attribute of a reward product (for example a size), with its definitions,
 * the values the user can pick.
 */
public class EmVendorAttributes implements Serializable {
	private int LoyaltyProductAttributeID;
	private String Title;
	private ArrayList<EmVendorDefinitions> Definitions;

	public int getLoyaltyProductAttributeID() {
		return LoyaltyProductAttributeID;
	}

	public String getTitle() {
		return Title;
	}

	public ArrayList<EmVendorDefinitions> getDefinitions() {
		return Definitions;
	}
}
