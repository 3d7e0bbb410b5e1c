/*
 * Serializable wrapper that holds one LeaderBoardHolder in a package-private field, read and
 * written through its getter and setter.
 */
package com.galdador.emkit.main;

import java.io.Serializable;

public class LeaderBoardModel implements Serializable{

    LeaderBoardHolder leaderlist;

    public LeaderBoardHolder getLeaderlist() {
        return leaderlist;
    }

    public void setLeaderlist(LeaderBoardHolder leaderlist) {
        this.leaderlist = leaderlist;
    }


}
