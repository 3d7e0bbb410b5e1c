/*
 * Holds a single Location string with a plain getter and setter.
 */
package com.galdador.emkit.main.vendor.inapppurchase.holders;

public class EmvendorInappProcessExtraData {
	String Location;

	public String getLocation() {
		return Location;
	}

	public void setLocation(String location) {
		Location = location;
	}

}
