/*
 * Plain holder for a list of EmkitSections; the list is null until setSections assigns it, and
 * getSections returns that same list.
 */
package com.galdador.emkit.main.vendor;

import java.util.ArrayList;

public class EmkitPlayerRecentStatsInfo {
    private ArrayList<EmkitSections> sections;

    public EmkitPlayerRecentStatsInfo() {

    }

    public ArrayList<EmkitSections> getSections() {
        return sections;
    }

    public void setSections(ArrayList<EmkitSections> sections) {
        this.sections = sections;
    }
}
