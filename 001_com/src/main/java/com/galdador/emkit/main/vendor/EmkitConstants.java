/*
 * The four strings are compile-time constants, so code using them has the values inlined.
 */
package com.galdador.emkit.main.vendor;

/**
 * Order and map type constants.
 *
 */
public class EmkitConstants {
	
	public final static String eMTicketsOrder = "tickets";
	public final static String eMMerchandiseOrder = "gear";
	public final static String eMFoodOrder = "food";
	public final static String eMTicketsMaps = "maps";

}
