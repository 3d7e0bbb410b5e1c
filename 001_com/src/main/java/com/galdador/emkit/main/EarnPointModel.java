/*
 * Holds the earn-point entries passed to EarnPointsNotifier; the list is stored and returned as
 * given.
 */
package com.galdador.emkit.main;

import java.util.ArrayList;

public class EarnPointModel {
	ArrayList<EarnPointsHolder> earnlist;

	public ArrayList<EarnPointsHolder> getEarnlist() {
		return earnlist;
	}

	public void setEarnlist(ArrayList<EarnPointsHolder> earnlist) {
		this.earnlist = earnlist;
	}

}
