/*
 * Serializable bean for one favourite entry: created date, player id and tour code, all plain
 * strings with getters and setters, null until set.
 */
package com.galdador.emkit.main.vendor.gigya;

import java.io.Serializable;

public class GigyaUserFavorite implements Serializable {
    /**
     * Kept as a raw string; no date parsing or validation happens here.
     */
    private String createdDate;
    private String playerId;
    private String tourCode;

    public String getCreatedDate() {
        return createdDate;
    }

    public void setCreatedDate(String createdDate) {
        this.createdDate = createdDate;
    }

    public String getPlayerId() {
        return playerId;
    }

    public void setPlayerId(String playerId) {
        this.playerId = playerId;
    }

    public String getTourCode() {
        return tourCode;
    }

    public void setTourCode(String tourCode) {
        this.tourCode = tourCode;
    }
}
