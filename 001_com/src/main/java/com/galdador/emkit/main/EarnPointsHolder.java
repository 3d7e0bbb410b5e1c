package com.galdador.emkit.main;

/**
 * One way of earning points, parsed by Gson.
 */
public class EarnPointsHolder {

	String title;
	String description;

	public String getTitle() {
		return title;
	}

	public String getDescription() {
		return description;
	}
}
