/*
 * Holds one place name, read and written through its getter and setter.
 */
package com.galdador.emkit.main;

public class EmkitSightedPlaces {
	
	String place_name;

	public String getPlace_name() {
		return place_name;
	}

	public void setPlace_name(String place_name) {
		this.place_name = place_name;
	}

}
