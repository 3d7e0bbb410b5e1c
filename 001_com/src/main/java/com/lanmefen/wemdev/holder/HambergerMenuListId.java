package com.lanmefen.wemdev.holder;

import java.util.ArrayList;

/**
 * One menu of the hamburger menu response; subMenuList stays null when the JSON lacks it.
 */
public class HambergerMenuListId {

    private ArrayList<HambergerMenuSubList> subMenuList;

    public ArrayList<HambergerMenuSubList> getSubMenuList() {
        return subMenuList;
    }
}
