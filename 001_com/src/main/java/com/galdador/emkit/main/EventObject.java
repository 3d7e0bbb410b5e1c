/*
 * Holds nine private int fields with no constructor or accessors, so code outside the class can
 * read or change them only through reflection.
 */
package com.galdador.emkit.main;

public class EventObject {

	private int ActiveDate;
	private int OnsaleDate;
	private int DoorsOpenDate;
	private int EventName;
	private int EventStartDate;
	private int EventEndDate;
	private int EventTypeID;
	private int EventID;
	private int PresaleDate;
}
