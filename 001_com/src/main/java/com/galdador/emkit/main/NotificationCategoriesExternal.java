/*
 * setValues takes a NotificationCategoriesNotifier and a context; executeTask takes no arguments.
 */
package com.galdador.emkit.main;

import android.content.Context;

public interface NotificationCategoriesExternal {
	public void setValues(NotificationCategoriesNotifier notificationCategoriesNotifier,Context mcontext);
	public void executeTask();

}
