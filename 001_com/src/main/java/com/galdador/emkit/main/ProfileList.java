/*
 * Serializable data holder for one user's profile: account and portal identifiers, names, email,
 * avatar, current points, season end, roles, seats and a list of profile property holders. Every
 * member is a plain getter or setter with no validation or copying, so callers share the very
 * objects and lists they pass in or read out.
 */
package com.galdador.emkit.main;

import com.galdador.emkit.main.vendor.UserData_Roles;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * No serialVersionUID is declared, so the JVM computes one from the class's members; adding,
 * removing or renaming a member changes it and makes previously serialized instances unreadable.
 */
public class ProfileList implements Serializable {

    /**
     * These five fields have package access, so other classes in this package can read or write
     * them directly and skip the setters.
     */
    String TicketAccountID;
    String Username;
    String EmailAddress;
    String DisplayName;
    ArrayList<ProfilePropertiesHolder> ProfileProperties;

    public String getUserID() {
        return UserID;
    }

    public void setUserID(String userID) {
        UserID = userID;
    }

    private String UserID;

    public String getPortalID() {
        return PortalID;
    }

    public void setPortalID(String portalID) {
        PortalID = portalID;
    }

    private String PortalID;

    public String getAvatar() {
        return Avatar;
    }

    public void setAvatar(String avatar) {
        Avatar = avatar;
    }

    private String Avatar;

    /**
     * Serializing a profile succeeds only if every non-null CurrentPoints, Roles or Seats value is
     * itself serializable; otherwise writing throws NotSerializableException.
     */
    public UserData_CurrentPoints getCurrentPoints() {
        return CurrentPoints;
    }

    public void setCurrentPoints(UserData_CurrentPoints currentPoints) {
        CurrentPoints = currentPoints;
    }

    private UserData_CurrentPoints CurrentPoints;

    public String getTicketAccountID() {
        return TicketAccountID;
    }

    public void setTicketAccountID(String ticketAccountID) {
        TicketAccountID = ticketAccountID;
    }

    public String getUsername() {
        return Username;
    }

    public void setUsername(String username) {
        Username = username;
    }

    public String getEmailAddress() {
        return EmailAddress;
    }

    public void setEmailAddress(String emailAddress) {
        EmailAddress = emailAddress;
    }

    public String getDisplayName() {
        return DisplayName;
    }

    public void setDisplayName(String displayName) {
        DisplayName = displayName;
    }

    /**
     * Returns the stored list itself, so adding or removing holders through it changes this
     * profile.
     */
    public ArrayList<ProfilePropertiesHolder> getProfileProperties() {
        return ProfileProperties;
    }

    public void setProfileProperties(ArrayList<ProfilePropertiesHolder> profileProperties) {
        ProfileProperties = profileProperties;
    }

    public String getCurrentSeasonEnd() {
        return CurrentSeasonEnd;
    }

    public void setCurrentSeasonEnd(String currentSeasonEnd) {
        CurrentSeasonEnd = currentSeasonEnd;
    }

    private String CurrentSeasonEnd;
    private List<UserData_Roles> Roles;
    private List<UserData_Seats> Seats;

    public List<UserData_Seats> getSeats() {
        return Seats;
    }

    public void setSeats(List<UserData_Seats> seats) {
        Seats = seats;
    }

    public List<UserData_Roles> getRoles() {
        return Roles;
    }

    public void setRoles(List<UserData_Roles> roles) {
        Roles = roles;
    }
}
