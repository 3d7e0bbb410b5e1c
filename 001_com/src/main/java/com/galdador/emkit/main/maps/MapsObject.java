/*
 * Pairs a navigation-bar configuration with a list-view configuration for the maps screen, reusing
 * the scavenger hunt types. Both fields are public and also have getters and setters, so they can
 * be read or replaced either way.
 */
package com.galdador.emkit.main.maps;

import com.galdador.emkit.main.scavengerhunt.ScavengerHuntListViewObject;
import com.galdador.emkit.main.scavengerhunt.ScavengerHuntNavigationBarObject;

public class MapsObject {

    /*
* Navigationbar Details
* */
    public ScavengerHuntNavigationBarObject NAVIGATIONBAR;

    /*
   * Listview details
   * */
    public ScavengerHuntListViewObject LISTVIEW;

    public ScavengerHuntListViewObject getLISTVIEW() {
        return LISTVIEW;
    }

    public void setLISTVIEW(ScavengerHuntListViewObject LISTVIEW) {
        this.LISTVIEW = LISTVIEW;
    }

    public ScavengerHuntNavigationBarObject getNAVIGATIONBAR() {
        return NAVIGATIONBAR;
    }

    public void setNAVIGATIONBAR(ScavengerHuntNavigationBarObject NAVIGATIONBAR) {
        this.NAVIGATIONBAR = NAVIGATIONBAR;
    }
}
