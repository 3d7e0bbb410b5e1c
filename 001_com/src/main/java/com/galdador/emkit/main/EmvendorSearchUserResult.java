package com.galdador.emkit.main;

/**
 * The answer of a member search: success is "true" when the member exists.
 */
public class EmvendorSearchUserResult {

	String success;

	public String getSuccess() {
		return success;
	}
}
