/*
 * Profile edit task: setValues passes listener, context and the isfacebook flag; executeTask
 * starts it.
 */
package com.galdador.emkit.main;

import android.content.Context;

public interface EditProfileAsyncExternal {
	public void setValues(EditProfileNotifer listener, Context context,boolean isfacebook);

	public void executeTask();
}
