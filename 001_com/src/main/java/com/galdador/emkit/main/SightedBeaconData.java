/*
 * Wrapper holding a list of SightedBeaconObject sightings; the list is stored and returned by
 * reference, not copied.
 */
package com.galdador.emkit.main;

import java.util.ArrayList;

public class SightedBeaconData {
  ArrayList<SightedBeaconObject> sightings;

  public ArrayList<SightedBeaconObject> getSightings() {
    return sightings;
  }

  public void setSightings(ArrayList<SightedBeaconObject> sightings) {
    this.sightings = sightings;
  }
}
