/*
 * Callback pair that delivers the response string on success or on failure.
 */
package com.galdador.emkit.main;

public interface ChangesNotificationNotifier {
	public void onChangesNotificationSuccess(String response);
	public void onChangesNotificationFailure(String response);
}
