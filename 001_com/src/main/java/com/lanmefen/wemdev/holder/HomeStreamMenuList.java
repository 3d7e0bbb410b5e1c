/*
 * Holds a list of HomeStreamMenuListId entries, shared by reference between setter and getter.
 * getMenulist returns null until setMenulist has been called.
 */
package com.lanmefen.wemdev.holder;

import com.galdador.emvenue.plugin.holder.HomeStreamMenuListId;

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
