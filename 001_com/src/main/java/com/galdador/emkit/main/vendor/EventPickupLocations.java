package com.galdador.emkit.main.vendor;

import java.util.ArrayList;

/**
 * Pickup locations of an event.
 */
public class EventPickupLocations {
	private ArrayList<EmVendorDefinitions> Data;

	public ArrayList<EmVendorDefinitions> getData() {
		return Data;
	}
}
