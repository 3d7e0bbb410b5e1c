/*
 * Holds a list of EmkitHoursList entries. The setter stores the given list reference and the
 * getter returns that same reference.
 */
package com.galdador.emkit.main.umberco.holders;

import java.util.ArrayList;

public class EmkitHours {
    ArrayList<EmkitHoursList> emkitHouresList;

    public ArrayList<EmkitHoursList> getEmkitHouresList() {
        return emkitHouresList;
    }

    public void setEmkitHouresList(ArrayList<EmkitHoursList> emkitHouresList) {
        this.emkitHouresList = emkitHouresList;
    }
}
