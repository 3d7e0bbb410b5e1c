/*
 * Callbacks for success with a string and for failure with an error message.
 */
package com.galdador.emkit.main;

public interface NotificationCategoriesNotifier {
	public void onNotificationCategoriesSuccess(String emailaddress);
	public void onNotificationCategoriesFailure(String errormessage);

}
