/*
 * Serializable user id, username and credential with getters only, so the values stay null unless
 * the private fields are written directly.
 */
package com.galdador.emkit.main;

import java.io.Serializable;

public class UserObject implements Serializable {
	private String userId;
	private String username;
	private String credential;

	public String getUserId() {
		return userId;
	}

	public String getUsername() {
		return username;
	}

	public String getCredential() {
		return credential;
	}

}
