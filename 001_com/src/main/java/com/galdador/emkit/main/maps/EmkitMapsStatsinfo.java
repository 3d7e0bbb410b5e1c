/*
 * Top level of the team stats: roundState and roundNumber as strings plus the list of sections.
 * Gson builds it from the teamStatsInfo key inside EmkitMapsStats.
 */
package com.galdador.emkit.main.maps;

import java.util.ArrayList;

public class EmkitMapsStatsinfo {

    public String getRoundState() {
        return roundState;
    }

    public void setRoundState(String roundState) {
        this.roundState = roundState;
    }

    public String getRoundNumber() {
        return roundNumber;
    }

    public void setRoundNumber(String roundNumber) {
        this.roundNumber = roundNumber;
    }

    String roundState;
    /**
     * roundNumber is kept as text, and nothing here turns it into a number.
     */
    String roundNumber;

    public ArrayList<EmkitMapsStatsSections> getSections() {
        return sections;
    }

    public void setSections(ArrayList<EmkitMapsStatsSections> sections) {
        this.sections = sections;
    }

    /**
     * Null when the response has no sections key, and empty when the key holds an empty array.
     */
    ArrayList<EmkitMapsStatsSections> sections;


}
