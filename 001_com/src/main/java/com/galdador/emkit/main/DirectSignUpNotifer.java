/*
 * Single callback that delivers the response string of a direct sign-in.
 */
package com.galdador.emkit.main;

public interface DirectSignUpNotifer {
	
	public void onDirectEmkitSignInSucess(String response);

}
