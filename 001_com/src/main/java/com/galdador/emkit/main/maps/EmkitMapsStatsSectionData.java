/*
 * Holds one row of section data as four strings: CurrentPosition, FLName, PlayerCurrentRound and
 * TournamentStatus, each with a getter and setter.
 */
package com.galdador.emkit.main.maps;

public class EmkitMapsStatsSectionData {

    public String getCurrentPosition() {
        return CurrentPosition;
    }

    public void setCurrentPosition(String currentPosition) {
        CurrentPosition = currentPosition;
    }

    public String getFLName() {
        return FLName;
    }

    public void setFLName(String FLName) {
        this.FLName = FLName;
    }

    public String getPlayerCurrentRound() {
        return PlayerCurrentRound;
    }

    public void setPlayerCurrentRound(String playerCurrentRound) {
        PlayerCurrentRound = playerCurrentRound;
    }

    public String getTournamentStatus() {
        return TournamentStatus;
    }

    public void setTournamentStatus(String tournamentStatus) {
        TournamentStatus = tournamentStatus;
    }


    /**
     * Gson fills these from JSON keys with the same names, capital first letters included, when
     * EmkitMapsStatsActivity parses a response. All values stay as text, and nothing here converts
     * or checks them.
     */
    String CurrentPosition;
    String FLName;
    String PlayerCurrentRound;
    String TournamentStatus;

}
