/*
 * Holds a single place name, which stays null until setPlaceName stores it.
 */
package com.galdador.emvenue.plugin.holder;

public class UserCurrentPlaces {

	String place_name;

	public String getPlaceName() {
		return place_name;
	}

	public void setPlaceName(String place_name) {
		this.place_name = place_name;
	}

}
