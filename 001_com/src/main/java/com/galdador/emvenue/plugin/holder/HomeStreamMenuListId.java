package com.galdador.emvenue.plugin.holder;

import java.util.ArrayList;

/**
 * One menu of an inline list response; subMenuList stays null when the JSON lacks it.
 */
public class HomeStreamMenuListId {
    private ArrayList<HomeStreamMenuSubList> subMenuList;

    public ArrayList<HomeStreamMenuSubList> getSubMenuList() {
        return subMenuList;
    }
}
