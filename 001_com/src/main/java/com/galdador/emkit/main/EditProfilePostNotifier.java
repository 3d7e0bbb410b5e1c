/*
 * Profile post callback: success gets a UserProfile, the error case gets nothing.
 */
package com.galdador.emkit.main;

public interface EditProfilePostNotifier {
	public void editProfilePostSuccess(UserProfile list);

	public void editProfilePostError();
}
