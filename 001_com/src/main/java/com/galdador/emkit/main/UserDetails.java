/*
 * Serializable holder for a user id, portal id and password reset token, each a string with its
 * own getter and setter; nothing here validates them.
 */
package com.galdador.emkit.main;

import java.io.Serializable;

public class UserDetails implements Serializable {
	private String UserID, PortalID, PasswordResetToken;

	public String getUserID() {
		return UserID;
	}

	public void setUserID(String userID) {
		UserID = userID;
	}

	public String getPortalID() {
		return PortalID;
	}

	public void setPortalID(String portalID) {
		PortalID = portalID;
	}

	public String getPasswordResetToken() {
		return PasswordResetToken;
	}

	public void setPasswordResetToken(String passwordResetToken) {
		PasswordResetToken = passwordResetToken;
	}

}
