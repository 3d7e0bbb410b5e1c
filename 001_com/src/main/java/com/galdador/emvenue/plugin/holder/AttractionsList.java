/*
 * Wraps a list of Attractions; the field stays null until setAttractions stores a list.
 */
package com.galdador.emvenue.plugin.holder;

import java.util.ArrayList;

public class AttractionsList {

	ArrayList<Attractions> attractions;

	public ArrayList<Attractions> getAttractions() {
		return attractions;
	}

	public void setAttractions(ArrayList<Attractions> attractions) {
		this.attractions = attractions;
	}

}
