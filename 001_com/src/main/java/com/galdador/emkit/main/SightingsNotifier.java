package com.galdador.emkit.main;

/**
 * Told of the result of a sighting that a recognised image starts.
 */
public interface SightingsNotifier {
}
