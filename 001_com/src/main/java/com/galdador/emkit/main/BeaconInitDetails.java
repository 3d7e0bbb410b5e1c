package com.galdador.emkit.main;

/**
 * The beacon a presence check is about.
 */
public class BeaconInitDetails {
}
