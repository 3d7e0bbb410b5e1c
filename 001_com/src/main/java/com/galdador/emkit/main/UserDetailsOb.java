/*
 * Serializable, read-only user account record: names, email, ids, last IP address, role names, and
 * deletion and superuser flags.
 */
package com.galdador.emkit.main;

import java.io.Serializable;

public class UserDetailsOb implements Serializable {

	private String AffiliateID;
	private String DisplayName;
	private String Email;
	private String FirstName;
	/**
	 * IsDeleted and IsSuperUser are strings, not booleans, so a check must compare text and handle
	 * null.
	 */
	private String IsDeleted;
	private String IsSuperUser;
	private String LastIPAddress;
	private String LastName;
	private String PortalID;
	private String Roles[];
	private String UserID;
	private String Username;

	public String getAffiliateID() {
		return AffiliateID;
	}

	public String getDisplayName() {
		return DisplayName;
	}

	public String getEmail() {
		return Email;
	}

	public String getFirstName() {
		return FirstName;
	}

	public String getIsDeleted() {
		return IsDeleted;
	}

	public String getIsSuperUser() {
		return IsSuperUser;
	}

	public String getLastIPAddress() {
		return LastIPAddress;
	}

	public String getLastName() {
		return LastName;
	}

	public String getPortalID() {
		return PortalID;
	}

	/**
	 * This returns the stored array itself, so edits made by the caller change this object's
	 * roles.
	 */
	public String[] getRoles() {
		return Roles;
	}

	public String getUserID() {
		return UserID;
	}

	public String getUsername() {
		return Username;
	}

}
