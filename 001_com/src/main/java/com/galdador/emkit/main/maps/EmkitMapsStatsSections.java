/*
 * One section of the team stats: a section name, a hole name, a list of key-value entries and a
 * list of EmkitMapsStatsSectionData rows. Gson builds each one as an element of
 * EmkitMapsStatsinfo.sections when the activity parses its response.
 */
package com.galdador.emkit.main.maps;

import java.util.ArrayList;

public class EmkitMapsStatsSections {
    public String getSectionName() {
        return sectionName;
    }

    public void setSectionName(String sectionName) {
        this.sectionName = sectionName;
    }

    String sectionName;

    public String getHoleName() {
        return holeName;
    }

    public void setHoleName(String holeName) {
        this.holeName = holeName;
    }

    String holeName;

    public ArrayList<EmkitMapsStatskeyValues> getKeyValues() {
        return keyValues;
    }

    public void setKeyValues(ArrayList<EmkitMapsStatskeyValues> keyValues) {
        this.keyValues = keyValues;
    }

    /**
     * Both lists stay null if the JSON has no such key. The getters return whatever was stored,
     * without copying.
     */
    ArrayList<EmkitMapsStatskeyValues> keyValues;
    ArrayList<EmkitMapsStatsSectionData> sectionData;

    public ArrayList<EmkitMapsStatsSectionData> getSectionData() {
        return sectionData;
    }

    public void setSectionData(ArrayList<EmkitMapsStatsSectionData> sectionData) {
        this.sectionData = sectionData;
    }
}
