/*
 * Plain data holder for a list of EmQuickMenuList entries and a last-updated time, exposed through
 * getters and setters that store and return the references as given.
 */
package com.galdador.emvenue.model;

import java.util.ArrayList;

public class EmQuickMenu {
    /**
     * Kept as a String; no date format is parsed or checked here.
     */
    String lastupdatedtime;
    ArrayList<EmQuickMenuList> menulist;

    public ArrayList<EmQuickMenuList> getEmQuickMenuLists() {
        return menulist;
    }

    public void setEmQuickMenuLists(ArrayList<EmQuickMenuList> menulist) {
        this.menulist = menulist;
    }

    public String getLastupdatedtime() {
        return lastupdatedtime;
    }

    public void setLastupdatedtime(String lastupdatedtime) {
        this.lastupdatedtime = lastupdatedtime;
    }
}
