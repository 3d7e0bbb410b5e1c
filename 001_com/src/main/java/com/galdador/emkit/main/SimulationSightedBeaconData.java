/*
 * Holds a list of simulated sightings; unlike SimulationSightingsMain it has no time field and no
 * Gson annotations.
 */
package com.galdador.emkit.main;

import java.util.ArrayList;

public class SimulationSightedBeaconData {
	ArrayList <SimulationSightingObject> sightings;

	public ArrayList<SimulationSightingObject> getSightings() {
		return sightings;
	}

	public void setSightings(ArrayList<SimulationSightingObject> sightings) {
		this.sightings = sightings;
	}
}
