package com.lanmefen.wemdev.holder;

/**
 * One drawer row; value is both its label and the key selectItem acts on.
 */
public class HambergerMenuSubList {

    private String value;

    public String getValue() {
        return value;
    }
}
