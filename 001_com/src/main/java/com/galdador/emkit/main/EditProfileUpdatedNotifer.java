/*
 * Updated-profile callback: success gets a string, the error case gets nothing.
 */
package com.galdador.emkit.main;

public interface EditProfileUpdatedNotifer {
	public void editProfileUpdatedSuccess(String list);

	public void EditProfileUpdatedError();
}
