/*
 * Holds a list of FlipperMenuListId entries. The setter stores the given list reference and the
 * getter returns that same reference, so changes made through either are shared.
 */
package com.lanmefen.wemdev.holder;

import com.galdador.emvenue.plugin.holder.FlipperMenuListId;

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
