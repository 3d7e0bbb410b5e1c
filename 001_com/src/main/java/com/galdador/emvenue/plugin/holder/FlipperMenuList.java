/*
 * Holds a list of FlipperMenuListId entries; it is null until setMenulist assigns one.
 */
package com.galdador.emvenue.plugin.holder;

import java.util.ArrayList;

public class FlipperMenuList {
    private ArrayList<FlipperMenuListId> menulist;

    public ArrayList<FlipperMenuListId> getMenulist() {
        return menulist;
    }

    public void setMenulist(ArrayList<FlipperMenuListId> menulist) {
        this.menulist = menulist;
    }

}
