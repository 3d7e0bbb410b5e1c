/*
 * Profile post task: setValues passes the listener, context and EditProfilePostData; executeTask
 * starts it.
 */
package com.galdador.emkit.main;

import android.content.Context;

public interface EditProfilePostAsyncExternal {
	public void setValues(EditProfilePostNotifier listener, Context context,
			EditProfilePostData editProfileData);

	public void executeTask();
}
