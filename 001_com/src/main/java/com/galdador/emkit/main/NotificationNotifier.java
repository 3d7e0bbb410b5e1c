/*
 * Success and error callbacks, neither taking any arguments.
 */
package com.galdador.emkit.main;

public interface NotificationNotifier {
	public void onNotificationAppSuccess();
	public void onNotificationAppError();
}
