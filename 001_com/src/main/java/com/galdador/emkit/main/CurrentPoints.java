/*
 * Mutable holder of a user's point standing in a portal: points earned and spent, season and
 * weekly earnings, points remaining and rank. All values are ints with plain getters and setters.
 */
package com.galdador.emkit.main;

public class CurrentPoints {
    /**
     * Unset fields read as 0, which looks the same as a real zero.
     */
    private int UserId;
    private int PortalId;
    private int PointsEarned;
    private int PointsSpent;
    private int SeasonPointsEarned;
    private int WeeklyPointsEarned;
    /**
     * Stored independently: nothing here computes it from PointsEarned and PointsSpent, so earned
     * 500 and spent 200 only gives 300 if a caller sets it.
     */
    private int PointsRemaining;
    private int Rank;

    public int getUserId() {
        return UserId;
    }

    public void setUserId(int userId) {
        UserId = userId;
    }

    public int getPortalId() {
        return PortalId;
    }

    public void setPortalId(int portalId) {
        PortalId = portalId;
    }

    public int getPointsEarned() {
        return PointsEarned;
    }

    public void setPointsEarned(int pointsEarned) {
        PointsEarned = pointsEarned;
    }

    public int getPointsSpent() {
        return PointsSpent;
    }

    public void setPointsSpent(int pointsSpent) {
        PointsSpent = pointsSpent;
    }

    public int getSeasonPointsEarned() {
        return SeasonPointsEarned;
    }

    public void setSeasonPointsEarned(int seasonPointsEarned) {
        SeasonPointsEarned = seasonPointsEarned;
    }

    public int getWeeklyPointsEarned() {
        return WeeklyPointsEarned;
    }

    public void setWeeklyPointsEarned(int weeklyPointsEarned) {
        WeeklyPointsEarned = weeklyPointsEarned;
    }

    public int getPointsRemaining() {
        return PointsRemaining;
    }

    public void setPointsRemaining(int pointsRemaining) {
        PointsRemaining = pointsRemaining;
    }

    public int getRank() {
        return Rank;
    }

    public void setRank(int rank) {
        Rank = rank;
    }
}
