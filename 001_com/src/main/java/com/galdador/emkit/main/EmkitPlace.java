package com.galdador.emkit.main;

import java.io.Serializable;

/**
 * One named place of a venue, matched against the places the device has sighted.
 */
public class EmkitPlace implements Serializable {

	String placeName;

	public String getPlaceName() {
		return placeName;
	}
}
