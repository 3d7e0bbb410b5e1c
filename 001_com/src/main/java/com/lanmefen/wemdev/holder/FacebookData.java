/*
 * Wraps a list of Fbdata entries that is replaced and read as a whole through its getter and
 * setter.
 */
package com.lanmefen.wemdev.holder;

import java.util.ArrayList;

public class FacebookData {

    ArrayList<Fbdata> data;

    public ArrayList<Fbdata> getData() {
        return data;
    }

    public void setData(ArrayList<Fbdata> data) {
        this.data = data;
    }

}
