/*
 * Groups the style settings for the details section of ScavengerHuntConfig. It reuses the list
 * view and navigation bar types from ScavengerHuntObject and adds a description part. Each part is
 * a public field with a getter and setter.
 */
package com.galdador.emkit.main.scavengerhunt;

public class ScavengerHuntDetailsObject {
	public ScavengerHuntListViewObject LISTVIEW;
	public ScavengerHuntNavigationBarObject NAVIGATIONBAR;
	public ScavengerHuntDescriptionObject DESCRIPTION;

	public ScavengerHuntListViewObject getLISTVIEW() {
		return LISTVIEW;
	}

	public void setLISTVIEW(ScavengerHuntListViewObject lISTVIEW) {
		LISTVIEW = lISTVIEW;
	}

	public ScavengerHuntNavigationBarObject getNAVIGATIONBAR() {
		return NAVIGATIONBAR;
	}

	public void setNAVIGATIONBAR(ScavengerHuntNavigationBarObject nAVIGATIONBAR) {
		NAVIGATIONBAR = nAVIGATIONBAR;
	}

	public ScavengerHuntDescriptionObject getDESCRIPTION() {
		return DESCRIPTION;
	}

	public void setDESCRIPTION(ScavengerHuntDescriptionObject dESCRIPTION) {
		DESCRIPTION = dESCRIPTION;
	}

}
