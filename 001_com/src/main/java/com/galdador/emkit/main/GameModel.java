/*
 * Holds one EventObject field, with no accessors.
 */
package com.galdador.emkit.main;

public class GameModel {

	private EventObject EventObject;

}
