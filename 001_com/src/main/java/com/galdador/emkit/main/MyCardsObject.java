/*
 * Pairs a navigation bar object with a list view object. Both fields are public and also have
 * accessors, and both stay null until set.
 */
package com.galdador.emkit.main;

import com.galdador.emkit.main.scavengerhunt.ScavengerHuntListViewObject;
import com.galdador.emkit.main.scavengerhunt.ScavengerHuntNavigationBarObject;

public class MyCardsObject {
	
	public ScavengerHuntNavigationBarObject  NAVIGATIONBAR;
	public ScavengerHuntListViewObject LISTVIEW;

	public ScavengerHuntListViewObject getLISTVIEW() {
		return LISTVIEW;
	}

	public void setLISTVIEW(ScavengerHuntListViewObject lISTVIEW) {
		LISTVIEW = lISTVIEW;
	}

	public ScavengerHuntNavigationBarObject getNAVIGATIONBAR() {
		return NAVIGATIONBAR;
	}

	public void setNAVIGATIONBAR(
			ScavengerHuntNavigationBarObject nAVIGATIONBAR) {
		NAVIGATIONBAR = nAVIGATIONBAR;
	}

}
