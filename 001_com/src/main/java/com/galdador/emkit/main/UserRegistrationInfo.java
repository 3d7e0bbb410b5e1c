/*
 * Set through its setters, then serialised: each field name becomes its JSON key as spelled,
 * Gson's default omits fields left null, and ProfileProperties goes out as a JSON array of
 * ProfilePropertiesItem objects.
 */
package com.galdador.emkit.main;

import java.util.List;

/**
 * The body of a member registration, as Gson writes it.
 */
public class UserRegistrationInfo {

	String DisplayName;
	String Email;
	String Password;
	String Username;
	String AutoVerifyEmail;
	List<ProfilePropertiesItem> ProfileProperties;

	public void setDisplayName(String displayName) {
		DisplayName = displayName;
	}

	public void setEmail(String email) {
		Email = email;
	}

	public void setPassword(String password) {
		Password = password;
	}

	public void setUsername(String username) {
		Username = username;
	}

	public void setAutoVerifyEmail(String autoVerifyEmail) {
		AutoVerifyEmail = autoVerifyEmail;
	}

	public void setProfileProperties(List<ProfilePropertiesItem> profileProperties) {
		ProfileProperties = profileProperties;
	}
}
