/*
 * Updated-profile task: setValues passes the listener and context; executeTask starts it.
 */
package com.galdador.emkit.main;

import android.content.Context;

public interface EditProfileUpdatedAsyncExternal {
	public void setValues(EditProfileUpdatedNotifer listener, Context context);

	public void executeTask();
}
