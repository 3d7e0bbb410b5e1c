/*
 * Tab-level callbacks; EmkitFacebookHelper calls onSIgnupSucess after a user update succeeds.
 */
package com.galdador.emkit.main;

public interface EmkitTabNotifer{

	public void onSIgnupSucess();
	public void onSucess();
	}
