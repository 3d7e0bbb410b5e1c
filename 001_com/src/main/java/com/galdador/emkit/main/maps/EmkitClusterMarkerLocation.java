/*
 * Declares an empty class with no fields or methods.
 */
package com.galdador.emkit.main.maps;

public class EmkitClusterMarkerLocation
{
}
