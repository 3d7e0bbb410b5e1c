/*
 * Serializable user profile that ties a user id and portal id to display details, a points
 * summary, and lists of seats, profile properties and roles.
 */
package com.galdador.emkit.main;

import com.galdador.emkit.main.vendor.UserData_Roles;

import java.io.Serializable;
import java.util.List;

public class UserData implements Serializable {

	private String UserID;
	private String PortalID;
	private String EmailAddress;
	private String DisplayName;
	private String Avatar;
	private String TicketAccountID;
	private String CurrentSeasonEnd;
	private UserData_CurrentPoints CurrentPoints;
	/**
	 * The lists and CurrentPoints are returned as the stored references, and they stay null when
	 * never filled.
	 */
	private List<UserData_Seats> Seats;
	private List<UserData_ProfileProperties> ProfileProperties;

	/**
	 * Roles is the only field with a setter; every other value is read-only here.
	 */
	private List<UserData_Roles> Roles;

	public List<UserData_Roles> getRoles() {
		return Roles;
	}

	public void setRoles(List<UserData_Roles> roles) {
		Roles = roles;
	}

	public String getUserID() {
		return UserID;
	}

	public String getPortalID() {
		return PortalID;
	}

	public String getEmailAddress() {
		return EmailAddress;
	}

	public String getDisplayName() {
		return DisplayName;
	}

	public String getAvatar() {
		return Avatar;
	}

	public String getTicketAccountID() {
		return TicketAccountID;
	}

	/**
	 * The season end is a raw string; nothing here parses it.
	 */
	public String getCurrentSeasonEnd() {
		return CurrentSeasonEnd;
	}

	public UserData_CurrentPoints getCurrentPoints() {
		return CurrentPoints;
	}

	public List<UserData_ProfileProperties> getProfileProperties() {
		return ProfileProperties;
	}

	public List<UserData_Seats> getSeats() {
		return Seats;
	}
}
