package com.galdador.emkit.main.vendor;

/**
 * Facebook profile fields read from the Graph "me" reply.
 */
public class EmkitFacebookUser {
	private String first_name;
	private String last_name;
	private String email;

	public String getFirst_name() {
		return first_name;
	}

	public String getLast_name() {
		return last_name;
	}

	public String getEmail() {
		return email;
	}
}
