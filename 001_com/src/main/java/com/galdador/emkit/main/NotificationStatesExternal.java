/*
 * setValues takes a NotificationStatesNotifier and a context; executeTask starts with no
 * arguments.
 */
package com.galdador.emkit.main;

import android.content.Context;

public interface NotificationStatesExternal {
	public void setValues(NotificationStatesNotifier stateIdNotify,Context mcontext);
	public void executeTask();

}
