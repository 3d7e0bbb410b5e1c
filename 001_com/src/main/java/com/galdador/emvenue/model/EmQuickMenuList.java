package com.galdador.emvenue.model;

import java.util.ArrayList;
import java.util.Comparator;

/**
 * One titled row of the venue menu with its cards.
 */
public class EmQuickMenuList {
    String value;
    int sortOrder;
    ArrayList<EmSubMenuList> subMenuList;

    /**
     * Orders rows by ascending sortOrder.
     */
    public static Comparator<EmQuickMenuList> menuSortComparator = new Comparator<EmQuickMenuList>() {
        @Override
        public int compare(EmQuickMenuList lhs, EmQuickMenuList rhs) {
            return lhs.sortOrder < rhs.sortOrder ? -1 : (lhs.sortOrder == rhs.sortOrder ? 0 : 1);
        }
    };

    public String getValue() {
        return value;
    }

    public ArrayList<EmSubMenuList> getSubMenuList() {
        return subMenuList;
    }
}
