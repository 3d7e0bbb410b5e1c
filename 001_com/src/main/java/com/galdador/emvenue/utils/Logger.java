package com.galdador.emvenue.utils;

/**
 * Log class of the venue kit; it logs through the kit's Logger and its LOG switch.
 */
public class Logger extends com.galdador.emkit.main.maps.svg.http.Logger {
}
