/*
 * Holds a list of HambergerMenuListId entries. The setter keeps the caller's list reference and
 * the getter hands back that same reference.
 */
package com.lanmefen.wemdev.holder;

import java.util.ArrayList;

public class HambergerMenuList {

    private ArrayList<HambergerMenuListId> menulist;

    public ArrayList<HambergerMenuListId> getMenulist() {
        return menulist;
    }

    public void setMenulist(ArrayList<HambergerMenuListId> menulist) {
        this.menulist = menulist;
    }
}
