/*
 * Serializable, read-only counterpart of CurrentPoints that keeps every value as a String. It has
 * no setters or constructor, so its fields stay null unless filled reflectively.
 */
package com.galdador.emkit.main;

import java.io.Serializable;

public class CurrentPointsOb implements Serializable {
    private String UserId;
    private String PortalId;
    private String PointsEarned;
    private String PointsSpent;
    private String SeasonPointsEarned;
    private String WeeklyPointsEarned;
    private String PointsRemaining;
    /**
     * Rank is text here, so callers that compare or sort ranks must parse it first, because string
     * order puts "10" before "9".
     */
    private String Rank;

    public String getUserId() {
        return UserId;
    }

    public String getPortalId() {
        return PortalId;
    }

    public String getPointsEarned() {
        return PointsEarned;
    }

    public String getPointsSpent() {
        return PointsSpent;
    }


    public String getSeasonPointsEarned() {
        return SeasonPointsEarned;
    }

    public String getWeeklyPointsEarned() {
        return WeeklyPointsEarned;
    }

    public String getPointsRemaining() {
        return PointsRemaining;
    }

    public String getRank() {
        return Rank;
    }
}
