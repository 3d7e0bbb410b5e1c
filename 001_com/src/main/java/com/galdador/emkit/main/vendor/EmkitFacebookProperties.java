/*
 * Read-only holder of Facebook profile fields, each kept as plain text, birthday included, so
 * nothing is parsed here. The class has no setters or constructor, so every field stays null
 * unless something fills it reflectively, as a JSON mapper does.
 */
package com.galdador.emkit.main.vendor;

/**
 * Facebook profile properties handed to the messaging service.
 */
public class EmkitFacebookProperties {
	private String facebookid;
	private String firstname;
	private String lastname;
	private String email;
	private String city;
	private String gender;
	private String birthday;

	public String getFacebookid() {
		return facebookid;
	}

	public String getFirstname() {
		return firstname;
	}

	public String getLastname() {
		return lastname;
	}

	public String getEmail() {
		return email;
	}

	public String getCity() {
		return city;
	}

	public String getGender() {
		return gender;
	}

	public String getBirthday() {
		return birthday;
	}
}
