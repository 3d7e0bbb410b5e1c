package com.galdador.emkit.main;

/**
 * The member profile the server returns after a profile edit; it has the fields of ProfileList.
 */
public class UserProfile extends ProfileList {
}
