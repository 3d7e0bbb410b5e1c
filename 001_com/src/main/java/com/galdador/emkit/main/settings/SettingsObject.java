/*
 * Groups a scavenger hunt list-view object and navigation-bar object into one holder, exposed both
 * as public fields and through plain getters and setters.
 */
package com.galdador.emkit.main.settings;

import com.galdador.emkit.main.scavengerhunt.ScavengerHuntListViewObject;
import com.galdador.emkit.main.scavengerhunt.ScavengerHuntNavigationBarObject;

public class SettingsObject {
    /**
     * Both fields stay null until a setter or direct assignment fills them.
     */
    public ScavengerHuntListViewObject LISTVIEW;
    public ScavengerHuntNavigationBarObject NAVIGATIONBAR;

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
