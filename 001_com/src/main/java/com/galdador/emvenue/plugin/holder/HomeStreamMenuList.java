/*
 * Holds a list of HomeStreamMenuListId entries; getMenulist returns null until setMenulist assigns
 * a list.
 */
package com.galdador.emvenue.plugin.holder;

import java.util.ArrayList;

public class HomeStreamMenuList {
    private ArrayList<HomeStreamMenuListId> menulist;

    public ArrayList<HomeStreamMenuListId> getMenulist() {
        return menulist;
    }

    public void setMenulist(ArrayList<HomeStreamMenuListId> menulist) {
        this.menulist = menulist;
    }

}
