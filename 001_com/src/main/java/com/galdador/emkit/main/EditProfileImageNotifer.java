/*
 * Profile image edit callback: success gets a string, the error case gets nothing.
 */
package com.galdador.emkit.main;

public interface EditProfileImageNotifer {
	
	public void editProfileImageSuccess(String data);

	public void EditProfileImageError();

}
