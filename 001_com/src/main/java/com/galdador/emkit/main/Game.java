package com.galdador.emkit.main;

import java.io.Serializable;

/**
 * POJO class that represents an individual
 * Game object.
 */
public class Game implements Serializable {

    /**
     * Every field is a String, which keeps Serializable working with no custom code. A field of a
     * non-serializable type would make serialization throw NotSerializableException. No
     * serialVersionUID is declared, so the JVM derives one from the class shape, and any field
     * change makes older serialized copies unreadable.
     */
    private String GameId;
    private String PortalID;
    private String OpponentID;
    private String OpponentTeam;
    /**
     * Scores are Strings and may be null, so callers must check and parse them before any
     * arithmetic.
     */
    private String TeamScore;
    private String OpponentScore;
    private String BackgroundID;
    private String MessageBoardThreadID;
    private String LeagueGameCode;
    private String StatsImported;
    /**
     * IsHome is a String, not a boolean, and its value is never checked here.
     */
    private String IsHome;
    private String GameType;
    private String BroadcastTV;
    private String BroadcastRadio;
    private String DateCreated;
    private String DateUpdated;
    private String UpdatedBy;
    private String SeasonId;
    private String TicketDealRoleID;
    private String tv_GameDayBackgroundImage;
    private String tv_GameTitle;
    private String tv_GameSubtitle;
    private String tv_GameDayDescription;
    private String GameNotesURL;
    private String MobileCalendarBackground;
    private String MobileCalendarBackground2x;
    /**
     * Eight per-period slots for the team and eight for the opponent. No method in this class
     * assigns any field, so a slot that is never filled reads as null.
     */
    private String TeamQ1;
    private String TeamQ2;
    private String TeamQ3;
    private String TeamQ4;
    private String TeamQ5;
    private String TeamQ6;
    private String TeamQ7;
    private String TeamQ8;
    private String OpponentQ1;
    private String OpponentQ2;
    private String OpponentQ3;
    private String OpponentQ4;
    private String OpponentQ5;
    private String OpponentQ6;
    private String OpponentQ7;
    private String OpponentQ8;
    private String CoverItLiveID;

    /**
     * This field shares its name with the EventObject type but holds a String.
     */
    private String EventObject;

    /**
     * returns GameId
     *
     * @return String
     */
    public String getGameId() {
        return GameId;
    }

    /**
     * returns PortalID
     *
     * @return String
     */
    public String getPortalID() {
        return PortalID;
    }

    /**
     * returns OpponentID
     *
     * @return String
     */
    public String getOpponentID() {
        return OpponentID;
    }

    /**
     * returns OpponentTeam
     *
     * @return String
     */
    public String getOpponentTeam() {
        return OpponentTeam;
    }

    /**
     * returns TeamScore
     *
     * @return String
     */
    public String getTeamScore() {
        return TeamScore;
    }

    /**
     * returns OpponentScore
     *
     * @return String
     */
    public String getOpponentScore() {
        return OpponentScore;
    }

    /**
     * returns BackgroundID
     *
     * @return String
     */
    public String getBackgroundID() {
        return BackgroundID;
    }

    /**
     * returns MessageBoardThreadID
     *
     * @return String
     */
    public String getMessageBoardThreadID() {
        return MessageBoardThreadID;
    }

    /**
     * returns LeagueGameCode
     *
     * @return String
     */
    public String getLeagueGameCode() {
        return LeagueGameCode;
    }

    /**
     * returns StatsImported
     *
     * @return String
     */
    public String getStatsImported() {
        return StatsImported;
    }

    /**
     * returns IsHome
     *
     * @return String
     */
    public String getIsHome() {
        return IsHome;
    }

    /**
     * returns GameType
     *
     * @return String
     */
    public String getGameType() {
        return GameType;
    }

    /**
     * returns BroadcastTV
     *
     * @return String
     */
    public String getBroadcastTV() {
        return BroadcastTV;
    }

    /**
     * returns BroadcastRadio
     *
     * @return String
     */
    public String getBroadcastRadio() {
        return BroadcastRadio;
    }

    /**
     * returns DateCreated
     *
     * @return String
     */
    public String getDateCreated() {
        return DateCreated;
    }

    /**
     * returns DateUpdated
     *
     * @return String
     */
    public String getDateUpdated() {
        return DateUpdated;
    }

    /**
     * returns UpdatedBy
     *
     * @return String
     */
    public String getUpdatedBy() {
        return UpdatedBy;
    }

    /**
     * returns SeasonId
     *
     * @return String
     */
    public String getSeasonId() {
        return SeasonId;
    }

    /**
     * returns TicketDealRoleID
     *
     * @return String
     */
    public String getTicketDealRoleID() {
        return TicketDealRoleID;
    }

    /**
     * returns tv_GameDayBackgroundImage
     *
     * @return String
     */
    public String getTv_GameDayBackgroundImage() {
        return tv_GameDayBackgroundImage;
    }

    /**
     * returns tv_GameTitle
     *
     * @return String
     */
    public String getTv_GameTitle() {
        return tv_GameTitle;
    }

    /**
     * returns tv_GameSubtitle
     *
     * @return String
     */
    public String getTv_GameSubtitle() {
        return tv_GameSubtitle;
    }

    /**
     * returns tv_GameDayDescription
     *
     * @return String
     */
    public String getTv_GameDayDescription() {
        return tv_GameDayDescription;
    }

    /**
     * returns GameNotesURL
     *
     * @return String
     */
    public String getGameNotesURL() {
        return GameNotesURL;
    }

    /**
     * returns MobileCalendarBackground
     *
     * @return String
     */
    public String getMobileCalendarBackground() {
        return MobileCalendarBackground;
    }

    /**
     * returns MobileCalendarBackground2x
     *
     * @return String
     */
    public String getMobileCalendarBackground2x() {
        return MobileCalendarBackground2x;
    }

    /**
     * returns TeamQ1
     *
     * @return String
     */
    public String getTeamQ1() {
        return TeamQ1;
    }

    /**
     * returns TeamQ2
     *
     * @return String
     */
    public String getTeamQ2() {
        return TeamQ2;
    }

    /**
     * returns TeamQ3
     *
     * @return String
     */
    public String getTeamQ3() {
        return TeamQ3;
    }

    /**
     * returns TeamQ4
     *
     * @return String
     */
    public String getTeamQ4() {
        return TeamQ4;
    }

    /**
     * returns TeamQ5
     *
     * @return String
     */
    public String getTeamQ5() {
        return TeamQ5;
    }

    /**
     * returns TeamQ6
     *
     * @return String
     */
    public String getTeamQ6() {
        return TeamQ6;
    }

    /**
     * returns TeamQ7
     *
     * @return String
     */
    public String getTeamQ7() {
        return TeamQ7;
    }

    /**
     * returns TeamQ8
     *
     * @return String
     */
    public String getTeamQ8() {
        return TeamQ8;
    }

    /**
     * returns OpponentQ1
     *
     * @return String
     */
    public String getOpponentQ1() {
        return OpponentQ1;
    }

    /**
     * returns OpponentQ2
     *
     * @return String
     */
    public String getOpponentQ2() {
        return OpponentQ2;
    }

    /**
     * returns OpponentQ3
     *
     * @return String
     */
    public String getOpponentQ3() {
        return OpponentQ3;
    }

    /**
     * returns OpponentQ4
     *
     * @return String
     */
    public String getOpponentQ4() {
        return OpponentQ4;
    }

    /**
     * returns OpponentQ5
     *
     * @return String
     */
    public String getOpponentQ5() {
        return OpponentQ5;
    }

    /**
     * returns OpponentQ6
     *
     * @return String
     */
    public String getOpponentQ6() {
        return OpponentQ6;
    }

    /**
     * returns OpponentQ7
     *
     * @return String
     */
    public String getOpponentQ7() {
        return OpponentQ7;
    }

    /**
     * returns OpponentQ8
     *
     * @return String
     */
    public String getOpponentQ8() {
        return OpponentQ8;
    }

    /**
     * returns CoverItLiveID
     *
     * @return String
     */
    public String getCoverItLiveID() {
        return CoverItLiveID;
    }

    public String getEventObject() {
        return EventObject;
    }
}
