/*
 * Serializable leaderboard snapshot holding the total user count, the highest points value, one
 * page of entries and the current user's entry, with a getter and setter for each.
 */
package com.galdador.emkit.main;

import java.io.Serializable;

public class LeaderBoardHolder implements Serializable{

    private long TotalUsers;
    private long MaxUserPoints;
    private LeaderBoardPageHolder Page;
    private LeaderBoardItemHolder CurrentUser;

    public long getTotalUsers() {
        return TotalUsers;
    }

    public long getMaxUserPoints() {
        return MaxUserPoints;
    }

    public LeaderBoardPageHolder getPage() {
        return Page;
    }

    public LeaderBoardItemHolder getCurrentUser() {
        return CurrentUser;
    }

    public void setTotalUsers(long totalUsers) {
        this.TotalUsers = totalUsers;
    }

    public void setMaxUserPoints(long maxUserPoints) {
        this.MaxUserPoints = maxUserPoints;
    }

    public void setPage(LeaderBoardPageHolder page) {
        this.Page = page;
    }

    public void setCurrentUser(LeaderBoardItemHolder currentUser) {
        this.CurrentUser = currentUser;
    }

    /**
     * This is the only declared constructor, so the class has no no-argument constructor. The copy
     * is shallow: Page and CurrentUser are the same objects as in the source, and a null item
     * throws NullPointerException.
     */
    public LeaderBoardHolder(LeaderBoardHolder item){

        this.TotalUsers = item.getTotalUsers();
        this.MaxUserPoints = item.getMaxUserPoints();
        this.Page = item.getPage();
        this.CurrentUser = item.getCurrentUser();
    }

}
