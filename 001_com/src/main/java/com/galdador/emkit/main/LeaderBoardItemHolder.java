/*
 * Read-only, serializable leaderboard row holding user id, rank, rank change, points, a
 * current-user flag, seat, properties, display name, images and positions, with getters only.
 */
package com.galdador.emkit.main;

import java.io.Serializable;
import java.util.List;

public class LeaderBoardItemHolder implements Serializable {

    private int UserID;
    private long Ranking;
    private long RankChange;
    private long Points;
    private boolean IsCurrentUser;
    private long SeatID;
    /**
     * The field has the same name as its element type Properties, as Positions does below. Inside
     * this class the bare name in an expression refers to the field.
     */
    private List<Properties> Properties;
    private String DisplayName;
    private String Avatar;
    private String ProfileImageURL;
    private Positions Positions;

    public int getUserID() {
        return UserID;
    }

    public long getRanking() {
        return Ranking;
    }

    public long getRankChange() {
        return RankChange;
    }

    public long getPoints() {
        return Points;
    }

    public boolean isIsCurrentUser() {
        return IsCurrentUser;
    }

    public long getSeatID() {
        return SeatID;
    }

    public List<Properties> getProperties() {
        return Properties;
    }

    public String getDisplayName() {
        return DisplayName;
    }

    public String getAvatar() {
        return Avatar;
    }

    /**
     * Returns the ProfileImageURL field, even though the getter's name differs from the field's
     * name.
     */
    public String getProfileURL() {
        return ProfileImageURL;
    }


    public Positions getPositions() {
        return Positions;
    }

}
