/*
 * Wraps one EmkitMapsStatsinfo record, which Gson fills from the teamStatsInfo key when
 * EmkitMapsStatsActivity parses a response.
 */
package com.galdador.emkit.main.maps;

public class EmkitMapsStats {
    EmkitMapsStatsinfo teamStatsInfo;

    public EmkitMapsStatsinfo getTeamStatsInfo() {
        return teamStatsInfo;
    }

    public void setTeamStatsInfo(EmkitMapsStatsinfo teamStatsInfo) {
        this.teamStatsInfo = teamStatsInfo;
    }
}
