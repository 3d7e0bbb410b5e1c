/*
 * Task contract: setValues supplies the callback, Context and email, and executeTask then starts
 * the work.
 */
package com.galdador.emkit.main;

import android.content.Context;

public interface ChangesNotificationExternal {
	public void setValues(ChangesNotificationNotifier notifier, Context context, String everifiEmail);
	public void executeTask();
}
