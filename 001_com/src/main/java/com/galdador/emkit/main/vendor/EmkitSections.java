/*
 * Describes one section: a name, background and font colour strings, a list of EmkitSectionData
 * rows and a list of EmkitKeyValues pairs. Fields are package-private and start null;
 * EmkitPlayerRecentStatsInfo holds a list of these.
 */
package com.galdador.emkit.main.vendor;

import java.util.ArrayList;

public class EmkitSections {
    String sectionName;
    String section_background_color;
    String section_font_color;
    ArrayList<EmkitSectionData> sectionData;
    ArrayList<EmkitKeyValues> keyValues;

    public EmkitSections() {

    }

    public String getSectionName() {
        return sectionName;
    }

    public void setSectionName(String sectionName) {
        this.sectionName = sectionName;
    }

    /**
     * Getter and setter names keep the underscores of the field names, so the colour properties
     * appear as Section_background_color and Section_font_color.
     */
    public String getSection_background_color() {
        return section_background_color;
    }

    public void setSection_background_color(String section_background_color) {
        this.section_background_color = section_background_color;
    }

    public String getSection_font_color() {
        return section_font_color;
    }

    public void setSection_font_color(String section_font_color) {
        this.section_font_color = section_font_color;
    }

    public ArrayList<EmkitSectionData> getSectionData() {
        return sectionData;
    }

    public void setSectionData(ArrayList<EmkitSectionData> sectionData) {
        this.sectionData = sectionData;
    }

    public ArrayList<EmkitKeyValues> getKeyValues() {
        return keyValues;
    }

    public void setKeyValues(ArrayList<EmkitKeyValues> keyValues) {
        this.keyValues = keyValues;
    }
}
