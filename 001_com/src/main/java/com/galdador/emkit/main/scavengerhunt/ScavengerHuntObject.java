/*
 * Pairs the list view and navigation bar styling for the scavenger hunt list screen. The activity
 * reaches both through ScavengerHuntConfig.getSCAVENGERHUNT().
 */
package com.galdador.emkit.main.scavengerhunt;

public class ScavengerHuntObject {
public ScavengerHuntListViewObject LISTVIEW;
public ScavengerHuntNavigationBarObject NAVIGATIONBAR;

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

}
