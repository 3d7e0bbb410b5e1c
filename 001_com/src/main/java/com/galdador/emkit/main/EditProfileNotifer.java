/*
 * Profile edit callback: success gets a ProfileList, the error case gets nothing.
 */
package com.galdador.emkit.main;

public interface EditProfileNotifer {
	public void editProfileSuccess(ProfileList list);

	public void EditProfileError();
}
