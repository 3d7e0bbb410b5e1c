/*
 * Profile image task: setValues passes the listener and an activity; executeTask starts it.
 */
package com.galdador.emkit.main;

import android.app.Activity;

public interface EditProfileImageAsyncExternal {
	public void setValues(EditProfileImageNotifer listener, Activity context);

	public void executeTask();
}
