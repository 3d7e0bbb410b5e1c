package com.galdador.emvenue.plugin.holder;

import com.galdador.emvenue.model.EmSubMenuList;

import java.util.ArrayList;

/**
 * One menu of the flipper response: the cards the carousel flips through.
 */
public class FlipperMenuListId {
    private ArrayList<EmSubMenuList> subMenuList;

    public ArrayList<EmSubMenuList> getSubMenuList() {
        return subMenuList;
    }
}
