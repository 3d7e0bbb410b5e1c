/*
 * Callbacks for success with a string and for failure with an error message.
 */
package com.galdador.emkit.main;

public interface NotificationStatesNotifier {
	public void onNotificationStatesSuccess(String emailaddress);
	public void onNotificationStatesFailure(String errormessage);

}
